/*
 * Forwards a long press on a search card to the adapter's onUserLongClick, passing the user
 * captured when the row was bound, and returns that result as the consumed flag.
 */
package app.adapter;

import android.view.View;

import com.telvevex.unison.service.model.User;

public final class UserLongClickListener implements View.OnLongClickListener {
    public final SearchThumbnailAdapter adapter;
    public final User user;

    public UserLongClickListener(SearchThumbnailAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public final boolean onLongClick(View view) {
        SearchThumbnailAdapter adapter = this.adapter;
        User user = this.user;
        return adapter.onUserLongClick(user);
    }
}

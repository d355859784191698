package app.adapter;

import android.view.View;

import com.telvevex.unison.service.model.User;

/**
 * Ties one user to the adapter so a long press reports that user; the adapter's return value
 * decides whether the press is consumed.
 */
public final class UserLongClickListener implements View.OnLongClickListener {
    public final UserClickListener adapter;
    public final User user;

    public UserLongClickListener(UserClickListener adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public final boolean onLongClick(View view) {
        UserClickListener adapter = this.adapter;
        User user = this.user;
        return adapter.onUserLongClick(user);
    }
}

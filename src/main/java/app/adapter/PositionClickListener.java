/*
 * Handles clicks for several lists from a stored target object, a number and a kind. Depending on
 * the kind, it either calls a callback on an adapter or opens a message screen in the main
 * activity. Each branch casts the target, so the target's type has to match the kind.
 */
package app.adapter;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telvevex.unison.R;
import com.telvevex.unison.view.ui.MainActivity;

import app.ui.MessageFragment;

public final class PositionClickListener implements View.OnClickListener {

    public final Object target;
    public final int position;
    public final int kind;

    public PositionClickListener(int position, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 expects a ProductBannerAdapter, kind 1 a SearchSettingAdapter, and every other
        // kind a MainActivity, where the stored number is used as a message id. A mismatched
        // target throws ClassCastException.
        switch (kind) {
            case 0:
                ProductBannerAdapter bannerAdapter = (ProductBannerAdapter) target;
                int position = this.position;

                // The product is looked up when the click happens, so it comes from whatever
                // products list the adapter holds at that moment.
                bannerAdapter.onProductClick(bannerAdapter.products.get(position));
                break;
            case 1:
                SearchSettingAdapter settingAdapter = (SearchSettingAdapter) target;
                int settingIndex = this.position;

                settingAdapter.onSettingClick(settingIndex);
                break;
            default:
                MainActivity activity = (MainActivity) target;
                int messageId = this.position;

                FragmentManager fm = activity.getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();

                int containerId = R.id.container;
                // The message screen replaces the container's contents and the transaction is
                // added to the back stack, so Back returns to the previous screen.
                ft.replace(containerId, MessageFragment.Companion.newInstance(messageId, 0));
                ft.addToBackStack("MainActivity");
                ft.commit();
                break;

        }
    }
}

package app.adapter;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.telvevex.unison.R;
import com.telvevex.unison.view.ui.MainActivity;

import app.ui.MessageFragment;

/**
 * One shared click listener that switches on kind, the constructor's second argument, to decide
 * what to cast target to.
 */
public final class ItemClickListener2 implements View.OnClickListener {

    public final Object target;
    public final int position;
    public final int kind;

    /**
     * The first argument becomes position and the second becomes kind; call sites pass (position,
     * kind, target).
     */
    public ItemClickListener2(int index, int position, Object target) {
        this.kind = position;
        this.target = target;
        this.position = index;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ProductBannerAdapter bannerAdapter = (ProductBannerAdapter) target;
                int position = this.position;

                bannerAdapter.onProductClick(bannerAdapter.products.get(position));
                break;
            case 1:
                SearchSettingAdapter settingAdapter = (SearchSettingAdapter) target;
                int position_2 = this.position;

                settingAdapter.onSettingClick(position_2);
                break;
            default:
                MainActivity activity = (MainActivity) target;
                // In the activity case, position carries the value passed on to MessageFragment.
                int kind = this.position;

                FragmentManager fm = activity.getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();

                String key = MessageFragment.TAG;

                int textId = R.id.container;
                ft.replace(textId, MessageFragment.Companion.newInstance(kind, 0));
                // The transaction is added to the back stack so Back returns to the previous
                // screen.
                ft.addToBackStack("MainActivity");
                ft.commit();
                break;

        }
    }
}

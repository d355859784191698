package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.telvevex.unison.R;

import app.listener.ClickListener;
import app.ui.AboutFragment;
import app.ui.ContentFragment;
import app.ui.FrontFragment;
import app.ui.InquiryViewModel;
import app.ui.RegisterEmailFragment;
import app.ui.SucceedFragment;

/**
 * A {@link ViewDataBinding} implementation.
 */
public final class FragmentNavBinding extends FragmentHostBinding implements ClickListener.ClickHandler {

    public final ClickListener aboutClickListener;

    public final ClickListener backClickListener;

    public final ImageView backButton;

    public final ImageView aboutButton;

    public final ClickListener dismissClickListener;

    public final View dismissButton;

    public final ClickListener helpClickListener;

    public final ImageView helpButton;

    public final ClickListener profileClickListener;

    public final ImageView profileButton;

    public final ClickListener settingsClickListener;

    public final ImageView settingsButton;

    public long dirtyFlags = -1L;

    public FragmentNavBinding(View view) {
        // There is no id map; all 7 slots, the root and six buttons, are resolved from tags.
        this(view, ViewDataBinding.a0(view, 7, null));
    }

    private FragmentNavBinding(View view, Object[] bindings) {
        super(view);
        ((LinearLayout)bindings[0]).setTag(null);
        this.dismissButton = (View)bindings[1];
        this.dismissButton.setTag(null);
        this.profileButton = (ImageView)bindings[2];
        this.profileButton.setTag(null);
        this.helpButton = (ImageView)bindings[3];
        this.helpButton.setTag(null);
        this.aboutButton = (ImageView)bindings[4];
        this.aboutButton.setTag(null);
        this.settingsButton = (ImageView)bindings[5];
        this.settingsButton.setTag(null);
        this.backButton = (ImageView)bindings[6];
        this.backButton.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // The listener ids match the bindings slots: 1 dismiss, 2 profile, 3 help, 4 about, 5
        // settings, 6 back.
        this.backClickListener = new ClickListener(this, 6);
        this.aboutClickListener = new ClickListener(this, 4);
        this.settingsClickListener = new ClickListener(this, 5);
        this.profileClickListener = new ClickListener(this, 2);
        this.helpClickListener = new ClickListener(this, 3);
        this.dismissClickListener = new ClickListener(this, 1);
        synchronized(this) {
            // Bit 2 triggers the one-time attachment of the click listeners on the first bind.
            this.dirtyFlags = 2L;
        }
        this.b0();
    }

    @Override
    public final void X() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Setting a fragment only sets bit 1, so listeners are not reattached; clicks read the
        // field at the time they happen.
        if ((dirtyFlags & 2L) != 0L) {
            this.dismissButton.setOnClickListener(this.dismissClickListener);
            this.profileButton.setOnClickListener(this.profileClickListener);
            this.helpButton.setOnClickListener(this.helpClickListener);
            this.aboutButton.setOnClickListener(this.aboutClickListener);
            this.settingsButton.setOnClickListener(this.settingsClickListener);
            this.backButton.setOnClickListener(this.backClickListener);
        }
    }

    @Override
    public final boolean Y() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void setFragment(FrontFragment fragment) {
        // The fragment is read at click time, so clicks before this call do nothing.
        this.fragment = fragment;
        synchronized(this) {
            this.dirtyFlags |= 1L;
        }
        this.s();
        this.b0();
    }

    @Override
    public final void onClick(View v, int n) {
        switch(n) {
            // The dismiss button pops the fragment manager's back stack.
            case 1: {
                FrontFragment fragment = this.fragment;
                if ((fragment != null ? 1 : 0) != 0) {
                    fragment.r().P();
                }
            } break;
            // Each of cases 2 to 6 replaces the front container and adds the change to the back
            // stack, so Back returns to the previous screen.
            case 2: {
                FrontFragment fragment = this.fragment;
                if ((fragment != null ? 1 : 0) != 0) {
                    androidx.fragment.app.c0_2 fragmentManager = fragment.r();
                    androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fragmentManager);
                    fragmentTransaction.e(R.id.frontContainer, new ContentFragment());
                    fragmentTransaction.c(null);
                    fragmentTransaction.g();
                }
            } break;
            case 3: {
                FrontFragment fragment = this.fragment;
                if ((fragment != null ? 1 : 0) != 0) {
                    androidx.fragment.app.c0_2 fragmentManager = fragment.r();
                    androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fragmentManager);
                    fragmentTransaction.e(R.id.frontContainer, new AboutFragment());
                    fragmentTransaction.c(null);
                    fragmentTransaction.g();
                }
            } break;
            // The about button, id 4, opens InquiryViewModel.
            case 4: {
                FrontFragment fragment = this.fragment;
                if ((fragment != null ? 1 : 0) != 0) {
                    androidx.fragment.app.c0_2 fragmentManager = fragment.r();
                    androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fragmentManager);
                    fragmentTransaction.e(R.id.frontContainer, new InquiryViewModel());
                    fragmentTransaction.c(null);
                    fragmentTransaction.g();
                }
            } break;
            // The settings button, id 5, opens SucceedFragment.
            case 5: {
                FrontFragment fragment = this.fragment;
                if ((fragment != null ? 1 : 0) != 0) {
                    androidx.fragment.app.c0_2 fragmentManager = fragment.r();
                    androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fragmentManager);
                    fragmentTransaction.e(R.id.frontContainer, SucceedFragment.Factory.newInstance());
                    fragmentTransaction.c(null);
                    fragmentTransaction.g();
                }
            } break;
            // The back button, id 6, opens RegisterEmailFragment rather than going back.
            case 6: {
                FrontFragment fragment = this.fragment;
                if ((fragment != null ? 1 : 0) != 0) {
                    androidx.fragment.app.c0_2 fragmentManager = fragment.r();
                    androidx.fragment.app.a_2 fragmentTransaction = new androidx.fragment.app.a_2(fragmentManager);
                    fragmentTransaction.e(R.id.frontContainer, new RegisterEmailFragment());
                    fragmentTransaction.c(null);
                    fragmentTransaction.g();
                }
            } break;

            default:
                break;
        }
    }

}

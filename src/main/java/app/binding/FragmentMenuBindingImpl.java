/*
 * Binds a menu overlay of six clickable views to a FrontFragment and turns each click into
 * navigation on that fragment's parent fragment manager. The constructor takes the views from
 * mapBindings slots, clears their tags, creates one ClickListener per view with a fixed id, and
 * sets dirty bit 2 so that the first executeBindings attaches them. setFragment only stores the
 * fragment and sets bit 1. onClick later reads that field, switches on the listener id, and either
 * pops the back stack or commits a replace transaction. The dirty flags are read and written only
 * under the instance lock.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.telvevex.unison.R;
import com.telvevex.unison.BR;

import callback.ClickListener;
import app.ui.HelpListFragment;
import app.ui.ContentFragment;
import app.ui.FrontFragment;
import app.ui.InquiryFragment;
import app.ui.RegisterEmailFragment;
import app.ui.SucceedFragment;

/**
 * A {@link ViewDataBinding} implementation.
 */
public final class FragmentMenuBindingImpl extends FragmentMenuBinding implements ClickListener.ClickHandler {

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

    /**
     * Starts at -1, which has every bit set, but the constructor overwrites it with 2 before any
     * pass runs. Bit 1 means the fragment changed and bit 2 means the listeners need attaching.
     */
    public long dirtyFlags = -1L;

    public FragmentMenuBindingImpl(View view) {
        // There is no id map; all 7 slots, the root and six buttons, are resolved from tags.
        this(view, ViewDataBinding.mapBindings(null, view, 7, null, null));
    }

    /**
     * Receives the slot array from the public constructor. Slot 0 is cast to LinearLayout and slot
     * 1 is kept as a plain View, so a slot holding another view type fails here with
     * ClassCastException.
     */
    private FragmentMenuBindingImpl(View view, Object[] bindings) {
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
        // Storing the binding under R.id.dataBinding lets data binding find this instance again
        // from the root view.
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
        // This schedules executeBindings rather than running it, so the listeners are attached on
        // a later pass and not during construction.
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        // The flags are copied and zeroed under the lock, so a setFragment or invalidateAll that
        // runs during the pass sets bits for the next pass instead of being lost.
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

    /**
     * Returns true while any bit is set: 2 right after construction, or 1 after setFragment, until
     * the next executeBindings clears it.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void setFragment(FrontFragment fragment) {
        // The fragment is read at click time, so clicks before this call do nothing.
        this.fragment = fragment;
        synchronized(this) {
            // OR keeps bit 2 if the first pass has not run yet, so the listeners still get
            // attached.
            this.dirtyFlags |= 1L;
        }
        // Informs callbacks registered on this binding that the fragment variable changed.
        this.notifyPropertyChanged(BR.fragment);
        this.requestRebind();
    }

    /**
     * Dispatches on the id each ClickListener was built with. Every case reads the field once into
     * a local and does nothing when it is null.
     */
    @Override
    public final void onClick(View v, int sourceId) {
        switch(sourceId) {
            // The dismiss button pops the fragment manager's back stack.
            case 1: {
                FrontFragment fragment = this.fragment;
                if ((fragment != null ? 1 : 0) != 0) {
                    fragment.getParentFragmentManager().popBackStack();
                }
            } break;
            // Each of cases 3 to 6 replaces the front container and adds the change to the back
            // stack, so Back returns to the previous screen. Case 2 closes the overlay and opens
            // the menu in the main container, where its rows open their screens.
            case 2: {
                FrontFragment fragment = this.fragment;
                if ((fragment != null ? 1 : 0) != 0) {
                    androidx.fragment.app.FragmentManager fragmentManager = fragment.getParentFragmentManager();
                    // The pop and the commit are both queued on the same manager, so the pop runs
                    // first and the ContentFragment replace becomes the new back stack entry after
                    // it.
                    fragmentManager.popBackStack();
                    androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // This case targets R.id.container, while cases 3 to 6 target
                    // R.id.frontContainer.
                    fragmentTransaction.replace(R.id.container, new ContentFragment());
                    // A null name means the entry can be popped in order but cannot be found by
                    // name.
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            } break;
            case 3: {
                FrontFragment fragment = this.fragment;
                if ((fragment != null ? 1 : 0) != 0) {
                    androidx.fragment.app.FragmentManager fragmentManager = fragment.getParentFragmentManager();
                    androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.frontContainer, new HelpListFragment());
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            } break;
            // The about button, id 4, opens InquiryFragment.
            case 4: {
                FrontFragment fragment = this.fragment;
                if ((fragment != null ? 1 : 0) != 0) {
                    androidx.fragment.app.FragmentManager fragmentManager = fragment.getParentFragmentManager();
                    androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.frontContainer, new InquiryFragment());
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            } break;
            // The settings button, id 5, opens SucceedFragment.
            case 5: {
                FrontFragment fragment = this.fragment;
                if ((fragment != null ? 1 : 0) != 0) {
                    androidx.fragment.app.FragmentManager fragmentManager = fragment.getParentFragmentManager();
                    androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // SucceedFragment is built through its Factory's newInstance instead of a
                    // constructor, unlike the other screens here.
                    fragmentTransaction.replace(R.id.frontContainer, SucceedFragment.Factory.newInstance());
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            } break;
            // The back button, id 6, opens RegisterEmailFragment rather than going back.
            case 6: {
                FrontFragment fragment = this.fragment;
                if ((fragment != null ? 1 : 0) != 0) {
                    androidx.fragment.app.FragmentManager fragmentManager = fragment.getParentFragmentManager();
                    androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.replace(R.id.frontContainer, new RegisterEmailFragment());
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
            } break;

            // Ids outside 1 to 6 fall through with no action, and none of the listeners created in
            // the constructor uses one.
            default:
                break;
        }
    }


    /**
     * Resets to bit 2 alone, dropping any pending bit 1. The next pass reattaches all six
     * listeners, and the fragment field is left as it is.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.fragment is accepted and any other id returns false. A value that is not a
        // FrontFragment throws ClassCastException, and null clears the field so clicks do nothing.
        if (BR.fragment == variableId) {
            setFragment((FrontFragment) variable);
            return true;
        }
        return false;
    }

    /**
     * No observable fields are bound, so a field change never triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

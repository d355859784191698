/*
 * Binds the main activity's layout of five navigation buttons plus containers, a footer web
 * banner, a progress bar and a snackbar layout to a MainActivity. mapBindings fills thirteen
 * slots, and the constructor hands ten of them to MainActivityBinding in a fixed order. Five
 * ClickListeners with source ids 1 to 5 are attached in executeBindings on a full rebind. Each
 * click is routed through onClick to the activity's clickNaviMenu with the tapped view, so the
 * activity tells the buttons apart by that view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.telvevex.unison.R;
import com.telvevex.unison.BR;
import com.telvevex.unison.view.ui.MainActivity;

import callback.ClickListener;

public final class MainActivityBindingImpl extends MainActivityBinding implements ClickListener.Listener {

    /**
     * Slots 6 to 12 are looked up by id here; slots 0 to 5 come from the layout's binding tags.
     */
    public static final SparseIntArray viewIdMap;
    public final ClickListener mCallback13;
    public final ClickListener mCallback11;
    public final ClickListener mCallback9;
    public final ClickListener mCallback10;
    public final ClickListener mCallback12;
    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(R.id.container, 6);
        viewIdMap.put(R.id.footerWebBanner, 7);
        viewIdMap.put(R.id.snackbarLayout, 8);
        viewIdMap.put(R.id.footerMenu, 9);
        viewIdMap.put(R.id.iconUnread, 10);
        viewIdMap.put(R.id.frontContainer, 11);
        viewIdMap.put(R.id.progressBar, 12);
    }

    public MainActivityBindingImpl(View view) {
        // A count of 13 makes indices 0 to 12 valid.
        Object[] bindings = ViewDataBinding.mapBindings(null, view, 13, null, viewIdMap);
        // Only type-checked, not kept by the binding
        FrameLayout container = (FrameLayout) bindings[6];
        FrameLayout frontContainer = (FrameLayout) bindings[11];
        // The argument order must match the MainActivityBinding constructor's parameters, not the
        // slot numbers.
        super(view, (LinearLayout) bindings[9], (WebView) bindings[7], (ImageView) bindings[10], (ImageView) bindings[4], (ImageView) bindings[3], (ImageView) bindings[5], (ImageView) bindings[1], (ImageView) bindings[2], (ProgressBar) bindings[12], (CoordinatorLayout) bindings[8]);
        ((RelativeLayout) bindings[0]).setTag(null);
        // The five buttons had their tags used for mapping, so each is reset to null once held.
        this.forwardButton.setTag(null);
        this.reloadButton.setTag(null);
        this.shareButton.setTag(null);
        this.homeButton.setTag(null);
        this.closeButton.setTag(null);
        view.setTag(R.id.dataBinding, this);

        // Create click callbacks
        mCallback13 = new ClickListener(this, 1);
        // Source ids map to buttons through executeBindings: home 1, close 2, reload 3, forward 4,
        // share 5.
        mCallback11 = new ClickListener(this, 5);
        mCallback9 = new ClickListener(this, 3);
        mCallback10 = new ClickListener(this, 4);
        mCallback12 = new ClickListener(this, 2);
        synchronized (this) {
            // Flag 2 makes the first pass attach all five click listeners.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copying and clearing under the lock means a change during the pass sets bits for the
            // next one.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Only bit 2 attaches listeners; bit 1 from setActivity needs nothing here because onClick
        // reads activity at click time.
        if ((dirtyFlags & 2) != 0) {
            this.forwardButton.setOnClickListener(this.mCallback10);
            this.reloadButton.setOnClickListener(this.mCallback9);
            this.shareButton.setOnClickListener(this.mCallback11);
            this.homeButton.setOnClickListener(this.mCallback13);
            this.closeButton.setOnClickListener(this.mCallback12);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void onClick(View view, int sourceId) {
        // For example, tapping reload reaches case 3 and calls clickNaviMenu with the reload
        // button's view; every case does the same call, and a null activity makes it return
        // without acting.
        switch (sourceId) {
            case 1:
                MainActivity callback = this.activity;
                if (!(callback != null)) {
                    return;
                }
                callback.clickNaviMenu(view);
                break;
            case 2:
                MainActivity callback2 = this.activity;
                if (!(callback2 != null)) {
                    return;
                }
                callback2.clickNaviMenu(view);
                break;
            case 3:
                MainActivity callback3 = this.activity;
                if (!(callback3 != null)) {
                    return;
                }
                callback3.clickNaviMenu(view);
                break;
            case 4:
                MainActivity callback4 = this.activity;
                if (!(callback4 != null)) {
                    return;
                }
                callback4.clickNaviMenu(view);
                break;
            case 5:
                MainActivity callback5 = this.activity;
                if (!(callback5 != null)) {
                    return;
                }
                callback5.clickNaviMenu(view);
                break;
        }
    }

    @Override
    public final void setActivity(MainActivity callback) {
        this.activity = callback;
        synchronized (this) {
            // OR keeps any pending bit 2 so listeners still get attached.
            this.mDirtyFlags |= 1;
        }
        // Observers of BR.activity are told the variable changed before the rebind is requested.
        notifyPropertyChanged(BR.activity);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replacing the bits with 2 drops bit 1, which executeBindings does not read anyway.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.activity is accepted; a value of another type fails the cast with
        // ClassCastException.
        if (BR.activity == variableId) {
            setActivity((MainActivity) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

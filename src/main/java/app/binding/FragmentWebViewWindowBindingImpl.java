/*
 * Binds a layout holding a WebView and a close image to a WebViewFragment. mapBindings fills three
 * slots, passing the WebView in slot 2 to the base class. executeBindings attaches one
 * ClickListener to the image on a full rebind, and onClick removes the current fragment from its
 * parent fragment manager.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.telvevex.unison.R;
import com.telvevex.unison.BR;

import callback.ClickListener;
import app.ui.WebViewFragment;

public final class FragmentWebViewWindowBindingImpl extends FragmentWebViewWindowBinding implements ClickListener.Listener {

    /**
     * Only the WebView is looked up by id, into slot 2; slots 0 and 1 are filled from layout
     * binding tags.
     */
    public static final SparseIntArray viewIdMap;
    public final ImageView imageView;
    public final ClickListener mCallback3;
    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(R.id.webView, 2);
    }

    public FragmentWebViewWindowBindingImpl(View view) {
        // A count of 3 makes indices 0 to 2 valid.
        Object[] bindings = ViewDataBinding.mapBindings(null, view, 3, null, viewIdMap);
        super(view, (WebView) bindings[2]);

        ((LinearLayout) bindings[0]).setTag(null);
        ImageView imageView = (ImageView) bindings[1];
        this.imageView = imageView;
        imageView.setTag(null);
        view.setTag(R.id.dataBinding, this);

        // Create click callback
        this.mCallback3 = new ClickListener(this, 1);
        synchronized (this) {
            this.mDirtyFlags = 2;
        }

        // Finish binding
        requestRebind();
    }

    /**
     * Every click, whatever its source id, removes the fragment; a null viewModel makes the click
     * do nothing.
     */
    @Override
    public final void onClick(View view, int sourceId) {
        WebViewFragment fragment = viewModel;
        if (fragment != null) {
            FragmentManager supportFragmentManager = fragment.getParentFragmentManager();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.remove(fragment);
            // commit schedules the removal on the fragment manager rather than running it at once.
            transaction.commit();
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Only bit 2 attaches the listener; bit 1 from setViewModel needs nothing here because
        // onClick reads viewModel when clicked.
        if ((dirtyFlags & 2) != 0) {
            imageView.setOnClickListener(this.mCallback3);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void setViewModel(WebViewFragment fragment) {
        this.viewModel = fragment;
        synchronized (this) {
            // OR keeps a pending bit 2 from the constructor or invalidateAll in place.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only BR.viewModel is accepted; a value of another type fails the cast with
        // ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((WebViewFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

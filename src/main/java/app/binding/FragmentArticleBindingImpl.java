/*
 * Binds the article layout to an ArticleFragment so the back button pops that fragment's parent
 * back stack. The constructor maps the views, tags the root, creates one click listener and sets
 * dirty bit 2, so the first executeBindings attaches it. setViewModel only stores the fragment and
 * sets bit 1, since onClick reads viewModel when the click arrives.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;

import com.telvevex.unison.R;
import com.telvevex.unison.BR;

import callback.ClickListener;
import app.ui.ArticleFragment;

public final class FragmentArticleBindingImpl extends FragmentArticleBinding implements ClickListener.Listener {

    /**
     * Maps R.id.header to slot 2 and R.id.content to slot 3 of the four-slot array returned by
     * mapBindings.
     */
    public static final SparseIntArray viewIdMap;
    public final ImageView backButton;
    public final ClickListener mCallback1;
    /**
     * Starts at -1, but the constructor overwrites it with 2 before any binding pass runs.
     */
    public long mDirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIdMap = sparseIntArray;
        sparseIntArray.put(R.id.header, 2);
        viewIdMap.put(R.id.content, 3);
    }

    public FragmentArticleBindingImpl(View view) {
        // Slot 0 is the root LinearLayout and slot 1 the back button; the content-id view becomes
        // titleView and the header-id view becomes iconView.
        Object[] bindings = ViewDataBinding.mapBindings(null, view, 4, null, viewIdMap);
        // The ImageView in slot 1 is tag-found and kept here as backButton, apart from the
        // inherited iconView.
        super(view, (TextView) bindings[3], (ImageView) bindings[2]);
        ((LinearLayout) bindings[0]).setTag(null);
        ImageView imageView = (ImageView) bindings[1];
        this.backButton = imageView;
        imageView.setTag(null);
        view.setTag(R.id.dataBinding, this);

        // Create click callback
        this.mCallback1 = new ClickListener(this, 1);
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final void onClick(View view, int sourceId) {
        ArticleFragment fragment = this.viewModel;
        if (fragment != null) {
            FragmentManager fragmentManager = fragment.getParentFragmentManager();
            fragmentManager.popBackStack();
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Only bit 2 is acted on; a pass triggered by setViewModel alone (bit 1) changes nothing.
        if ((dirtyFlags & 2) != 0) {
            this.backButton.setOnClickListener(this.mCallback1);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public final void setViewModel(ArticleFragment fragment) {
        this.viewModel = fragment;
        synchronized (this) {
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
        // Only BR.viewModel is accepted; null clears the model, and a value of another type throws
        // ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((ArticleFragment) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

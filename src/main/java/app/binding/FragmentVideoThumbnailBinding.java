/*
 * Binds a thumbnail row layout of a title, a date and a thumbnail image. mapBindings fills four
 * slots, and the image in slot 3 goes to ViewBaseBinding. The constructor creates two
 * ClickListeners with source ids and sets flag 2, and executeBindings attaches them to the title
 * and date on a full rebind. The class takes no variables.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.telvevex.unison.R;

import callback.ClickListener;

/**
 * A {@link ViewDataBinding} implementation.
 */
public final class FragmentVideoThumbnailBinding extends ViewBaseBinding implements ClickListener.ClickHandler {

    /**
     * Only the thumbnail is looked up by id, into slot 3; slots 0 to 2 are filled from the
     * layout's binding tags.
     */
    public static final SparseIntArray viewIdMap;

    public long dirtyFlags = -1L;

    public final ClickListener dateClickListener;

    public final TextView dateView;

    public final ClickListener titleClickListener;

    public final TextView titleView;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.thumbnail, 3);
    }

    public FragmentVideoThumbnailBinding(View view) {
        // A count of 4 makes indices 0 to 3 valid in the mapped array.
        this(view, ViewDataBinding.mapBindings(null, view, 4, null, viewIdMap));
    }

    private FragmentVideoThumbnailBinding(View view, Object[] bindings) {
        super(view, (ImageView)bindings[3]);
        ((LinearLayout)bindings[0]).setTag(null);
        this.titleView = (TextView)bindings[1];
        this.titleView.setTag(null);
        this.dateView = (TextView)bindings[2];
        this.dateView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Source ids 2 for the date and 1 for the title are what onClick receives when those views
        // are tapped.
        this.dateClickListener = new ClickListener(this, 2);
        this.titleClickListener = new ClickListener(this, 1);
        synchronized(this) {
            // Bit 2 means the click listeners still need attaching; executeBindings attaches them on the first
            // bind.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock keeps a concurrent invalidateAll from being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Listeners are attached only when bit 2 is pending, which happens on the first pass and
        // after invalidateAll.
        if ((dirtyFlags & 2L) != 0L) {
            this.titleView.setOnClickListener(this.titleClickListener);
            this.dateView.setOnClickListener(this.dateClickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void onClick(View v, int sourceId) {
    }

    @Override
    public void invalidateAll() {
        // Flag 2 reattaches both click listeners on the next pass.
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}

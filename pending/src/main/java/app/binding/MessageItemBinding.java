package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.callback.ClickListener;
import app.ui.MessageItem;
import com.telvevex.unison.R;

public final class MessageItemBinding extends MessageBaseBinding implements ClickListener.ClickHandler 
{
	/**
	 * The message view takes slot 1, and slot 0 is the root layout.
	 */
	public static final SparseIntArray viewIndexes = new SparseIntArray();
	
	static {
		viewIndexes.put(R.id.message, 1);
	}
	
	public final RelativeLayout root;
	public final ClickListener clickListener;
	
    public long dirtyFlags = -1L;
    
    /**
     * The count 2 covers the root and the message view.
     */
    public MessageItemBinding(View rootView) {
        this(rootView, ViewDataBinding.a0(rootView, 2, viewIndexes));
    }
    
    // The views are mapped once and shared by the super call and the body.
    private MessageItemBinding(View rootView, Object[] views) {
        super(rootView,
                (TextView) views[1]);
        this.root =
                (RelativeLayout) views[0];
        this.root.setTag(null);
        rootView.setTag(R.id.dataBinding, this);
        // The whole row is the click target; the id 1 is unused because onClick does not look at
        // it.
        this.clickListener = new ClickListener(this, 1);
        synchronized (this) {
            // Bit 2 makes the first X attach the row's click listener.
            dirtyFlags = 2;
        }
        b0();
    }
    
    @Override
    public final void X() {
        // The flags are taken and cleared under the lock so a change made during X is not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        
        if ((dirtyFlags & 0x2L) != 0) {
            this.root.setOnClickListener(clickListener);
        }
    }
    
    @Override
    public final boolean Y() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
    
    @Override
    public final void onClick(View view, int id) {
    	// The item is read at click time, so a row clicked before setItem does nothing.
    	MessageItem item = this.item;
    	boolean hasItem = item != null;
    	
    	if (hasItem) {
    		item.onItemClick();
    	}
    }
    
    @Override
    public final void setItem(MessageItem item) {
        this.item = item;
        synchronized (this) {
            // Bit 1 marks the item as changed; X does not act on it, so only the listener bit
            // causes view work.
            dirtyFlags |= 1;
        }
        
        s();
        b0();
    }
}

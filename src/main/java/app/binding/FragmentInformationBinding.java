/*
 * Declares the binding base for the information screen. It keeps the message text view given by a
 * subclass and the InformationFragment item that setItem is to store.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.InformationFragment;

public abstract class FragmentInformationBinding extends ViewDataBinding {
    public InformationFragment item;
    public final TextView messageView;
    
    public FragmentInformationBinding(View rootView, TextView messageView) {
        super(null, rootView, 0);
        this.messageView = messageView;
    }
    
    public abstract void setItem(InformationFragment item);
}

/*
 * Abstract ViewDataBinding base that passes a root view to the superclass and keeps an inner
 * LinearLayout or TextView in a public field.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitledBinding extends ViewDataBinding {
    /**
     * Holds the second constructor argument, not the root view given to super.
     */
    public final View contentView;

    public TitledBinding(View contentView, LinearLayout content) {
        // Passes no binding component and zero locally observed fields.
        super(null, contentView, 0);
        this.contentView = content;
    }

    public TitledBinding(View contentView, TextView contentTextView) {
        super(null, contentView, 0);
        this.contentView = contentTextView;
    }
}

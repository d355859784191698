package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import dialog.StatusFragment;

/**
 * Base for a three-line text layout bound to a status fragment.
 */
public abstract class TextPanelBinding extends ViewDataBinding {
    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView tertiaryText;
    public StatusFragment viewModel;

    public TextPanelBinding(View view, TextView primaryText, TextView secondaryText, TextView tertiaryText) {
        super(null, view, 0);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
    }

    public abstract void setViewModel(StatusFragment statusFragment);
}

/*
 * Data-binding base that holds a layout's progress bar view and leaves the bind step to
 * subclasses.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

public abstract class ProgressBinding extends ViewDataBinding {

    public final ProgressBar progressBar;

    /*%%%%%%% Constructor %%%%%%%*/
    public ProgressBinding(View view, ProgressBar progressBar) {
        // Passes no binding component and zero local field observers.
        super(null, view, 0);
        this.progressBar = progressBar;
    }

    // Abstract
    public abstract void bindView();
}

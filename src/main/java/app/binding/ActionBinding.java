package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ActionBinding extends ViewDataBinding {

    public ActionBinding(View view) {
        super(null, view, 0);
    }

    /**
     * Called when bound data changes.
     */
    public abstract void onDataChanged();
}

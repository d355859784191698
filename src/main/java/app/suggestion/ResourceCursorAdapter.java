package app.suggestion;

import android.content.Context;
import android.view.LayoutInflater;

import androidx.cursoradapter.widget.CursorAdapter;

/**
 * The base class of an adapter that binds data to a
 * provided layout.
 */
public abstract class ResourceCursorAdapter extends CursorAdapter {

    /**
     * The layout for generating views.
     */
    public int layout;

    /**
     * The layout for generating dropdown views.
     */
    public int dropDownLayout;

    /**
     * Used to inflate the layout views.
     */
    public LayoutInflater inflater;

    /**
     * Creates an adapter that inflates the given layout resource
     * for its views and dropdown views.
     *
     * @param context The current context
     * @param layout       Layout resource id
     */
    @Deprecated
    public ResourceCursorAdapter(Context context, int layout) {
        // Views and dropdown views start out with the same layout resource.
        super(context, null);
        this.layout = layout;
        this.dropDownLayout = layout;
        // The inflater comes from the given context, so that context must provide the layout
        // inflater service.
        inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
}

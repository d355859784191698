/*
 * Stores the one icon view that a subclass passes in after mapping its layout.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base holding a single image view.
 */
public abstract class ViewDummyUserItemBinding extends ViewDataBinding {
	public ViewDummyUserItemBinding(View root,
	  android.widget.ImageView icon) {
		// Zero observed fields, so rebinding follows only explicit requests.
		super(null, root, 0);
		this.icon = icon;
	}
	public final android.widget.ImageView icon;
}

/*
 * Abstract base of the setting-item binding. It keeps the icon, layout and title views as final
 * fields and gives ViewDataBinding no binding component and zero local fields.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ViewSettingItemBinding extends ViewDataBinding {
	public ViewSettingItemBinding(View root,
	  android.widget.ImageView icon, LinearLayout layout, android.widget.TextView
	  title) {
		super(null, root, 0);
		this.icon = icon;
		this.layout = layout;
		this.title = title;
	}
	public final android.widget.ImageView icon;
	public final LinearLayout layout;
	public final android.widget.TextView title;
}

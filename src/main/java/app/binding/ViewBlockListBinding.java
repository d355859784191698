/*
 * Declares an abstract data binding base that keeps a remove button, a nickname layout, a nickname
 * TextView and a thumbnail image handed in by a subclass; it has no binding component and observes
 * no fields.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ViewBlockListBinding extends ViewDataBinding {
	public ViewBlockListBinding(View root,
	  android.widget.ImageView removeButton, LinearLayout nicknameLayout, android.widget.TextView
	  nickname, android.widget.ImageView thumbnail) {
		super(null, root, 0);
		this.removeButton = removeButton;
		this.nicknameLayout = nicknameLayout;
		this.nickname = nickname;
		this.thumbnail = thumbnail;
	}
	public final android.widget.ImageView removeButton;
	public final LinearLayout nicknameLayout;
	public final android.widget.TextView nickname;
	public final android.widget.ImageView thumbnail;
}

/*
 * Abstract binding for the my-page layout that holds final references to its text views, image
 * buttons, front container and thumbnail, plus a mutable fragment field a subclass fills through
 * setFragment. The constructor hands ViewDataBinding a null component and zero observable fields,
 * then copies each argument into the field of the same name.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.MyPageFragment;

public abstract class FragmentMyPageBinding extends ViewDataBinding {
	/**
	 * Arguments are positional, and the subclass passes them from its mapped-view array in exactly
	 * this order, so adding or reordering a view means changing both.
	 */
	public FragmentMyPageBinding(View root,
	  android.widget.TextView addressView, android.widget.TextView ageView,
	  FrameLayout frontContainer, android.widget.TextView heightView, android.widget.ImageView
	  thumbnailButton, android.widget.ImageView nicknameButton, android.widget.ImageView
	  scrollButton, android.widget.TextView nicknameView, android.widget.TextView pointView,
	  android.widget.TextView paramView1, android.widget.TextView paramView2, android.widget.TextView
	  paramView3, android.widget.TextView paramView4, android.widget.TextView selfIntro,
	  ImageView thumbnail) {
		super(null, root, 0);
		this.addressView = addressView;
		this.ageView = ageView;
		this.frontContainer = frontContainer;
		this.heightView = heightView;
		this.thumbnailButton = thumbnailButton;
		this.nicknameButton = nicknameButton;
		this.scrollButton = scrollButton;
		this.nicknameView = nicknameView;
		this.pointView = pointView;
		this.paramView1 = paramView1;
		this.paramView2 = paramView2;
		this.paramView3 = paramView3;
		this.paramView4 = paramView4;
		this.selfIntro = selfIntro;
		this.thumbnail = thumbnail;
	}
	public abstract void setFragment(MyPageFragment fragment);
	public final android.widget.TextView addressView;
	public final android.widget.TextView ageView;
	public final FrameLayout frontContainer;
	public final android.widget.TextView heightView;
	public final android.widget.ImageView thumbnailButton;
	public final android.widget.ImageView nicknameButton;
	public final ImageView scrollButton;
    public final ImageView thumbnail;
	public final TextView nicknameView;
	public final TextView pointView;
	public final TextView paramView1;
	public final TextView paramView2;
	public final TextView paramView3;
	public final TextView paramView4;
	public final TextView selfIntro;
	/**
	 * Null until setFragment runs; the subclass's click handlers read it at click time.
	 */
	public MyPageFragment fragment;
}

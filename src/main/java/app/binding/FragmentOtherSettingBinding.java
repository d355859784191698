/*
 * Holds the two image views of the other-settings layout and the OtherSettingFragment they act on;
 * the subclass implements setModel to store it and schedule a rebind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import app.ui.OtherSettingFragment;

public abstract class FragmentOtherSettingBinding extends ViewDataBinding {
    public final ImageView leftImage;
    public final ImageView rightImage;

    public OtherSettingFragment model;

    public FragmentOtherSettingBinding(View view, ImageView leftImage, ImageView rightImage) {
        super(null, view, 0);
        this.leftImage = leftImage;
        this.rightImage = rightImage;
    }

    public abstract void setModel(OtherSettingFragment model);
}

/*
 * Base binding for a message card layout. It keeps fifteen final view references (layouts, text
 * views and image views for the title, avatar, contact details, footer, button and close icon), so
 * callers reach them through the binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class ViewMessageItemBinding extends ViewDataBinding {
    public final LinearLayout infoLayout;
    public final LinearLayout buttonLayout;
    public final RelativeLayout rootLayout;
    public final TextView titleView;
    public final ImageView avatarImage;
    public final TextView nameText;
    public final ImageView editImage;
    public final RelativeLayout footerLayout;
    public final ImageView footerImage;
    public final ImageView closeImage;
    public final TextView phoneText;
    public final TextView buttonText;
    public final TextView emailText;
    public final TextView secondaryText;
    public final TextView footerText;

    /**
     * Parameters follow a fixed order that differs from the field declarations: root, title,
     * avatar, info, name, email, phone, edit, footer layout, footer text, footer image, button
     * layout, button text, secondary text, close. Because several neighbours share a type, passing
     * TextViews in the wrong order still compiles but swaps them silently.
     */
    public ViewMessageItemBinding(View view, RelativeLayout rootLayout, TextView titleView, ImageView avatarImage, LinearLayout infoLayout,
                                    TextView nameText, TextView emailText, TextView phoneText, ImageView editImage, RelativeLayout footerLayout,
                                    TextView footerText, ImageView footerImage, LinearLayout buttonLayout, TextView buttonText,
                                    TextView secondaryText, ImageView closeImage) {
        // Passes a null binding component and a local field count of 0, so this binding observes
        // no fields of its own.
        super(null, view, 0);
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.avatarImage = avatarImage;
        this.infoLayout = infoLayout;
        this.nameText = nameText;
        this.emailText = emailText;
        this.phoneText = phoneText;
        this.editImage = editImage;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
        this.footerImage = footerImage;
        this.buttonLayout = buttonLayout;
        this.buttonText = buttonText;
        this.secondaryText = secondaryText;
        this.closeImage = closeImage;
    }
}

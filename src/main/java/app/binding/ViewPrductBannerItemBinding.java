/*
 * Base binding for a banner row that keeps its single ImageView as a final field and tracks no
 * observable fields.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

public abstract class ViewPrductBannerItemBinding extends ViewDataBinding {
    public final ImageView banner;
    
    public ViewPrductBannerItemBinding(View rootView, ImageView banner) {
        super(null, rootView, 0);
        this.banner = banner;
    }
}

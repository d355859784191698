package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a search thumbnail row: thumbnail, nickname, age and address, self introduction, and
 * the row layout that takes the clicks.
 */
public abstract class ViewSearchThumbnailBinding extends ViewDataBinding {
    public final TextView ageAndAddress;
    public final ConstraintLayout container;
    // The row layout again, under the name ViewSearchThumbnailBindingImpl uses.
    public final ConstraintLayout layout;
    public final TextView nickName;
    public final TextView selfIntroduction;
    public final ImageView thumbnail;

    public ViewSearchThumbnailBinding(View root, TextView ageAndAddress, ConstraintLayout container, TextView nickName,
            TextView selfIntroduction, ImageView thumbnail) {
        super(null, root, 0);
        this.ageAndAddress = ageAndAddress;
        this.container = container;
        this.layout = container;
        this.nickName = nickName;
        this.selfIntroduction = selfIntroduction;
        this.thumbnail = thumbnail;
    }
}

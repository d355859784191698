/*
 * Base binding for a search result row that keeps eight views and exposes each one under two field
 * names: a positional set (firstText through imageView) and a named set (titleView through
 * iconView). The constructor assigns both sets from the same arguments, so each pair refers to one
 * view object.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * A {@link ViewDataBinding} for an item header.
 */
public abstract class ViewSearchListBinding extends ViewDataBinding {

    public final TextView firstText;

    public final FrameLayout frameLayout;

    public final TextView secondText;

    public final RelativeLayout relativeLayout;

    public final TextView thirdText;

    public final TextView fourthText;

    public final TextView fifthText;

    public final ImageView imageView;

    // The same views under the names UserSearchAdapter and ViewSearchListBindingImpl use: age,
    // background frame, distance, row root, nickname, prefecture, self introduction, thumbnail.
    public final TextView titleView;
    public final FrameLayout contentFrame;
    public final TextView subtitleView;
    public final RelativeLayout headerLayout;
    public final TextView dateView;
    public final TextView timeView;
    public final TextView statusView;
    public final ImageView iconView;

    /**
     * Subclasses must pass views in this parameter order. ViewSearchListBindingImpl passes the age
     * view first, so firstText and titleView both hold the age text.
     */
    public ViewSearchListBinding(View root, TextView firstText, FrameLayout frameLayout, TextView secondText,
            RelativeLayout relativeLayout, TextView thirdText, TextView fourthText, TextView fifthText,
            ImageView imageView) {
        super(null, root, 0);
        this.firstText = firstText;
        this.frameLayout = frameLayout;
        this.secondText = secondText;
        this.relativeLayout = relativeLayout;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.imageView = imageView;
        // The aliases are copied from the parameters, so titleView == firstText, contentFrame ==
        // frameLayout, and so on through iconView == imageView.
        this.titleView = firstText;
        this.contentFrame = frameLayout;
        this.subtitleView = secondText;
        this.headerLayout = relativeLayout;
        this.dateView = thirdText;
        this.timeView = fourthText;
        this.statusView = fifthText;
        this.iconView = imageView;
    }

}

/*
 * Base binding for the article layout: keeps the title TextView and icon ImageView handed to the
 * constructor, and an ArticleFragment view model that a subclass stores in setViewModel.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.ui.ArticleFragment;

public abstract class FragmentArticleBinding extends ViewDataBinding {

    public final TextView titleView;
    public final ImageView iconView;
    public ArticleFragment viewModel;

    public FragmentArticleBinding(View view, TextView titleView, ImageView iconView) {
        super(null, view, 0);
        this.titleView = titleView;
        this.iconView = iconView;
    }

    public abstract void setViewModel(ArticleFragment fragment);
}

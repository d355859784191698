/*
 * Declares the abstract data-binding class for the main activity layout. It holds a web view, a
 * progress bar, a coordinator layout, a linear layout and six image views, plus the activity
 * variable. The constructor stores each view twice, once under a positional name and once under an
 * alias. So navContainer is the same LinearLayout as linearLayout, and backButton through
 * closeButton are firstImage through sixthImage in that order. Code may use either name for the
 * same view.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;

import com.telvevex.unison.view.ui.MainActivity;

/**
 * A {@link ViewDataBinding} bound to the {@link MainActivity}.
 */
public abstract class MainActivityBinding extends ViewDataBinding {

    /**
     * This is the bound variable, set through a subclass's setActivity and null until then.
     */
    public MainActivity activity;

    public final LinearLayout linearLayout;

    public final WebView webView;

    public final ImageView firstImage;

    public final ImageView secondImage;

    public final ImageView thirdImage;

    public final ImageView fourthImage;

    public final ImageView fifthImage;

    public final ImageView sixthImage;

    public final ProgressBar progressBar;

    public final CoordinatorLayout coordinatorLayout;

    // The same views under the names MainActivity and its observers use: the footer bar, the
    // unread badge and the five footer tabs (rss, search, message, footprint, point).
    public final LinearLayout navContainer;
    public final ImageView backButton;
    public final ImageView forwardButton;
    public final ImageView reloadButton;
    public final ImageView shareButton;
    public final ImageView homeButton;
    public final ImageView closeButton;

    public MainActivityBinding(View root, LinearLayout linearLayout, WebView webView, ImageView firstImage,
            ImageView secondImage, ImageView thirdImage, ImageView fourthImage, ImageView fifthImage,
            ImageView sixthImage, ProgressBar progressBar, CoordinatorLayout coordinatorLayout) {
        // Passes no binding component and zero observed local fields.
        super(null, root, 0);
        this.linearLayout = linearLayout;
        this.webView = webView;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
        this.sixthImage = sixthImage;
        this.progressBar = progressBar;
        this.coordinatorLayout = coordinatorLayout;
        // Each alias shares its instance with the positional field, so a change made through one
        // name shows through the other. The order of these assignments fixes which image each
        // button alias refers to.
        this.navContainer = linearLayout;
        this.backButton = firstImage;
        this.forwardButton = secondImage;
        this.reloadButton = thirdImage;
        this.shareButton = fourthImage;
        this.homeButton = fifthImage;
        this.closeButton = sixthImage;
    }

    public abstract void setActivity(MainActivity activity);
}

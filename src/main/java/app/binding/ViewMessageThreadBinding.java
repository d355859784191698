/*
 * Holds typed, final references to the views of a user thread row and passes the root view to
 * ViewDataBinding with no binding component. A subclass looks the views up and supplies them in
 * the constructor's parameter order, which is not the field declaration order.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Base for a user row with name, thumbnail, last message, time, unread badge and location text.
 */
public abstract class ViewMessageThreadBinding extends ViewDataBinding {
    public final TextView distanceAndAddress;
    public final TextView informationMessage;
    public final TextView messageText;
    public final TextView messageTime;
    public final TextView nickName;
    public final LinearLayout root;
    public final ImageView thumbnail;
    public final TextView unreadBadge;
    public final RelativeLayout userLayout;

    public ViewMessageThreadBinding(View view, TextView distanceAndAddress, TextView informationMessage, RelativeLayout userLayout, TextView messageText, TextView messageTime, TextView nickName, ImageView thumbnail, TextView unreadBadge, LinearLayout root) {
        // The 0 is the number of observable local fields, so this base tracks no observed data.
        super(null, view, 0);
        this.distanceAndAddress = distanceAndAddress;
        this.informationMessage = informationMessage;
        this.userLayout = userLayout;
        this.messageText = messageText;
        this.messageTime = messageTime;
        this.nickName = nickName;
        this.thumbnail = thumbnail;
        this.unreadBadge = unreadBadge;
        this.root = root;
    }
}

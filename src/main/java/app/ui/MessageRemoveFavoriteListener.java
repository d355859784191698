package app.ui;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * On a KEY_REMOVE confirmation result, removes the user shown by the message screen from the favourites.
 */
public final class MessageRemoveFavoriteListener extends Lambda<Unit> implements Function2<String, Bundle, Unit> {
    public final MessageFragment fragment;

    public MessageRemoveFavoriteListener(MessageFragment messageFragment) {
        super(2);
        this.fragment = messageFragment;
    }

    @Override
    public final Unit invoke(String obj, Bundle obj2) {
        String str = (String) obj;
        Bundle bundle = (Bundle) obj2;
        // Neither the result key nor the bundle contents are read; any result triggers the removal.
        Intrinsics.checkNotNullParameter(str, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(bundle, "<anonymous parameter 1>");
        MessageFragment messageFragment = this.fragment;
        messageFragment.getUserViewModel().removeFavorite(this.fragment.user.getUserId());
        return Unit.INSTANCE;
    }
}

package app.ui;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * On a KEY_REMOVE confirmation result, removes the selected user from the favourites.
 */
public final class FavoriteListRemoveListener extends Lambda<Unit> implements Function2<String, Bundle, Unit> {
    public final FavoriteListFragment fragment;

    public FavoriteListRemoveListener(FavoriteListFragment favoriteListFragment) {
        super(2);
        this.fragment = favoriteListFragment;
    }

    @Override
    public final Unit invoke(String obj, Bundle obj2) {
        String str = (String) obj;
        Bundle bundle = (Bundle) obj2;
        Intrinsics.checkNotNullParameter(str, "<anonymous parameter 0>");
        // The bundle is not read; any result under the registered key triggers the removal.
        Intrinsics.checkNotNullParameter(bundle, "<anonymous parameter 1>");
        FavoriteListFragment favoriteListFragment = this.fragment;
        favoriteListFragment.getViewModel().removeFavorite(this.fragment.getSelectedUser().getUserId());
        return Unit.INSTANCE;
    }
}

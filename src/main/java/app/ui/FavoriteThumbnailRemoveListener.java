package app.ui;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * On a confirmation result, removes the long-pressed user from the favourites.
 */
public final class FavoriteThumbnailRemoveListener extends Lambda implements Function2 {
    public final FavoriteThumbnailFragment fragment;

    public FavoriteThumbnailRemoveListener(FavoriteThumbnailFragment favoriteThumbnailFragment) {
        super(2);
        this.fragment = favoriteThumbnailFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String str = (String) obj;
        Bundle bundle = (Bundle) obj2;
        Intrinsics.checkNotNullParameter(str, "<anonymous parameter 0>");
        // The bundle is not read, so any result under the registered key removes the favourite.
        Intrinsics.checkNotNullParameter(bundle, "<anonymous parameter 1>");
        FavoriteThumbnailFragment favoriteThumbnailFragment = this.fragment;
        favoriteThumbnailFragment.getViewModel().removeFavorite(this.fragment.favorite.getUserId());
        return Unit.INSTANCE;
    }
}

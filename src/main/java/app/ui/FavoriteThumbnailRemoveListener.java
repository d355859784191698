package app.ui;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * On a confirmation result, reports the user held by this fragment model.
 */
public final class FavoriteThumbnailRemoveListener extends Lambda implements Function2 {
    public final FavoriteThumbnailFragment fragment;

    public FavoriteThumbnailRemoveListener(FavoriteThumbnailFragment fragmentModel) {
        super(2);
        this.fragment = fragmentModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String str = (String) obj;
        Bundle bundle = (Bundle) obj2;
        Intrinsics.checkNotNullParameter(str, "<anonymous parameter 0>");
        // The bundle is not read, so any result under the registered key reports the user.
        Intrinsics.checkNotNullParameter(bundle, "<anonymous parameter 1>");
        FavoriteThumbnailFragment fragmentModel = this.fragment;
        String str2 = FavoriteThumbnailFragment.TAG;
        fragmentModel.getViewModel().removeFavorite(this.fragment.favorite.getUserId());
        return Unit.INSTANCE;
    }
}

package app.ui;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * On a confirmation result, reports the user shown by the grid screen.
 */
public final class FavoriteListRemoveListener extends Lambda<Unit> implements Function2<String, Bundle, Unit> {
    public final FavoriteListFragment fragment;

    public FavoriteListRemoveListener(FavoriteListFragment gridFragment) {
        super(2);
        this.fragment = gridFragment;
    }

    @Override
    public final Unit invoke(String obj, Bundle obj2) {
        String str = (String) obj;
        Bundle bundle = (Bundle) obj2;
        Intrinsics.checkNotNullParameter(str, "<anonymous parameter 0>");
        // The bundle is not read; any result under the registered key triggers the report.
        Intrinsics.checkNotNullParameter(bundle, "<anonymous parameter 1>");
        FavoriteListFragment gridFragment = this.fragment;
        String str2 = FavoriteListFragment.TAG;
        gridFragment.getViewModel().removeFavorite(this.fragment.getSelectedUser().getUserId());
        return Unit.INSTANCE;
    }
}

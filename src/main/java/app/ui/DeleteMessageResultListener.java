package app.ui;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

/**
 * On a confirmation result, reports the user held by this fragment model.
 */
public final class DeleteMessageResultListener extends Lambda implements Function2 {
    public final FragmentModel fragment;

    public DeleteMessageResultListener(FragmentModel fragmentModel) {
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
        FragmentModel fragmentModel = this.fragment;
        String str2 = FragmentModel.TAG;
        fragmentModel.getViewModel().removeFavorite(this.fragment.favorite.getUserId());
        return Unit.INSTANCE;
    }
}

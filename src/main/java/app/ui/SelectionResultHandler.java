/*
 * Two-argument callback that copies a selection from a Bundle into a RegisterFragment's
 * prefectureId and shifts non-negative values up by one. It then either writes a name straight
 * into the form's name field or passes the value to the register view model.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;

import app.binding.FragmentRegisterBinding;
import app.search.SearchOptions;

public final class SelectionResultHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {

    public final RegisterFragment fragment;

    public SelectionResultHandler(RegisterFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object key, Object result) {
        String requestKey = (String) key;
        Bundle bundle = (Bundle) result;
        Intrinsics.checkNotNullParameter(requestKey, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // A missing key gives -1, which fails the check below, so prefectureId stays at -1 and
        // nothing else happens.
        this.fragment.prefectureId = bundle.getInt("RESULT_SELECTED_KEY", -1);
        RegisterFragment fragment2 = this.fragment;
        if (fragment2.prefectureId >= 0) {
            // For example, a stored 46 becomes 47 and goes to selectPrefecture, while 47 becomes
            // 48 and takes the branch below.
            int prefectureId = fragment2.prefectureId + 1;
            fragment2.prefectureId = prefectureId;
            if (prefectureId == 48) {
                String name = SearchOptions.prefectures.get(Integer.valueOf(prefectureId));
                // A missing map entry becomes the empty string, so prefectureName is never null.
                fragment2.prefectureName = name == null ? "" : name;
                RegisterFragment fragment4 = this.fragment;
                FragmentRegisterBinding registerBinding = fragment4.binding;
                if (registerBinding != null) {
                    registerBinding.nameInput.setText(fragment4.prefectureName);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                app.viewmodel.LocationViewModel locationViewModel = fragment2.getLocationViewModel();
                RegisterFragment fragment5 = this.fragment;
                locationViewModel.getCities(fragment5.prefectureId);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}

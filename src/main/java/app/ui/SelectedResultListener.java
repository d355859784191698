/*
 * Receives a selected list index from a fragment result and applies it to MyProfileFragment,
 * storing the index shifted by one as prefectureId. For the shifted value 48 it takes the name
 * from SearchOptions.prefectures as the address and refreshes the address text at once. For other
 * non-negative values it asks the location view model to load cities for that id.
 */
package app.ui;

import android.os.BaseBundle;
import android.os.Bundle;

import app.search.SearchOptions;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SelectedResultListener extends Lambda implements Function2 {
    public final MyProfileFragment fragment;

    @Override
    public final Object invoke(Object key, Object result) {
        String requestKey = (String) key;
        BaseBundle baseBundle = (Bundle) result;
        int prefectureId;
        Intrinsics.checkNotNullParameter(requestKey, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(baseBundle, "bundle");
        MyProfileFragment myProfileFragment = fragment;
        // A missing key yields 0, which becomes 1 below.
        myProfileFragment.prefectureId = baseBundle.getInt("RESULT_SELECTED_KEY", 0);
        MyProfileFragment myProfileFragment2 = fragment;
        prefectureId = myProfileFragment2.prefectureId;
        // Negative indexes are stored unchanged and nothing else happens; for example, -1 stays
        // -1.
        if (prefectureId >= 0) {
            prefectureId = prefectureId + 1;
            myProfileFragment2.prefectureId = prefectureId;
            // For example, a received index of 47 becomes 48 and takes this branch, while 5
            // becomes 6 and leads to getCities(6).
            if (prefectureId == 48) {
                MyProfileFragment myProfileFragment3 = fragment;
                String prefecture = SearchOptions.prefectures.get(Integer.valueOf(prefectureId));
                // A missing map entry falls back to an empty address rather than null.
                if (prefecture == null) {
                    prefecture = "";
                }
                myProfileFragment3.address = prefecture;
                fragment.updateAddressText();
            } else {
                myProfileFragment2.getLocationViewModel().getCities(fragment.prefectureId);
            }
        }
        return Unit.INSTANCE;
    }

    public SelectedResultListener(MyProfileFragment myProfileFragment) {
        super(2);
        this.fragment = myProfileFragment;
    }
}

/*
 * Two-argument callback that turns a city choice from a Bundle into a RegisterFragment's
 * prefectureName and shows it in the form's name field. The string joins a fixed country prefix,
 * the prefecture looked up by the current prefectureId and the chosen city, all separated by
 * commas.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;

import app.binding.FragmentRegisterBinding;
import app.search.SearchOptions;

public final class CitySelectionHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function2 {

    public final RegisterFragment fragment;

    public CitySelectionHandler(RegisterFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object key, Object result) {
        String requestKey = (String) key;
        Bundle bundle = (Bundle) result;
        Intrinsics.checkNotNullParameter(requestKey, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // A missing key falls back to 0, so the city stored under key 0 is used.
        int selectedIndex = bundle.getInt("RESULT_SELECTED_KEY", 0);
        {
            StringBuilder builder = new StringBuilder("日本, ");
            builder.append(SearchOptions.prefectures.get(
                    Integer.valueOf(this.fragment.prefectureId)));
            builder.append(", ");
            builder.append((String) this.fragment.cities
                    .getCities().get(Integer.valueOf(selectedIndex)));
            this.fragment.prefectureName = builder.toString();
        }
        RegisterFragment fragment2 = this.fragment;
        FragmentRegisterBinding registerBinding = fragment2.binding;
        if (registerBinding != null) {
            // prefectureName keeps its commas and only the displayed text loses them; for example
            // "日本, X, Y" is shown as "日本 X Y".
            registerBinding.nameInput.setText(
                    kotlin.text.StringsKt.replace(fragment2.prefectureName, ",", "", false));
            return kotlin.Unit.INSTANCE;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}

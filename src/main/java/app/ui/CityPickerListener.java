/*
 * Turns a city picker result into an address for the owning MyProfileFragment. It reads the chosen
 * city key from the result bundle and joins a fixed country prefix, the prefecture for the owner's
 * current prefectureId and the city name. It stores the result in the owner's address field, then
 * calls the owner's updateAddressText.
 */
package app.ui;

import android.os.Bundle;

import app.search.SearchOptions;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CityPickerListener extends Lambda implements Function2 {
    public final MyProfileFragment owner;

    @Override
    public final Object invoke(Object requestKey, Object bundle) {
        String key = (String) requestKey;
        Bundle resultBundle = (Bundle) bundle;
        Intrinsics.checkNotNullParameter(key, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(resultBundle, "bundle");
        // A bundle without RESULT_SELECTED_KEY yields 0, which is then used as the city lookup
        // key.
        int selectedCityKey = resultBundle.getInt("RESULT_SELECTED_KEY", 0);
        StringBuilder addressBuilder = new StringBuilder();
        addressBuilder.append("日本, ");
        addressBuilder.append(SearchOptions.prefectures.get(Integer.valueOf(this.owner.prefectureId)));
        addressBuilder.append(", ");
        addressBuilder.append((String)this.owner.cities.getCities().get(Integer.valueOf(selectedCityKey)));
        this.owner.address = addressBuilder.toString();
        this.owner.updateAddressText();
        return Unit.INSTANCE;
    }

    public CityPickerListener(MyProfileFragment myProfileFragment) {
        super(2);
        this.owner = myProfileFragment;
    }


}

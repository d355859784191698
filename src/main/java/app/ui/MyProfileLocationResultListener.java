/*
 * Fragment result listener for MyProfileFragment that receives a picked latitude and longitude as
 * strings in the result bundle. It geocodes them with a fresh AddressGeocoder to get an address.
 * If the address starts with "日本", it goes to the fragment's LocationViewModel.checkAddress. If
 * the lookup fails or the prefix does not match, the fragment's address error is shown instead.
 */
package app.ui;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;

import app.geo.AddressGeocoder;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MyProfileLocationResultListener extends Lambda implements Function2 {
    public final MyProfileFragment fragment;

    @Override
    public final Object invoke(Object p1, Object p2) {
        String str = (String) p1;
        BaseBundle baseBundle = (Bundle) p2;
        Intrinsics.checkNotNullParameter(str, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(baseBundle, "bundle");
        MyProfileFragment myProfileFragment = fragment;
        // When a key is absent or holds null, getString returns the "" default, so the checks
        // below pass and the geocoder receives empty strings.
        String latitude = baseBundle.getString("RESULT_LATITUDE", "");
        Intrinsics.checkNotNullExpressionValue(latitude, "bundle.getString(Locatio…ment.RESULT_LATITUDE, \"\")");
        String longitude = baseBundle.getString("RESULT_LONGITUDE", "");
        Intrinsics.checkNotNullExpressionValue(longitude, "bundle.getString(Locatio…ent.RESULT_LONGITUDE, \"\")");
        myProfileFragment.getClass();
        AddressGeocoder geocoder = new AddressGeocoder();
        Context requireContext = myProfileFragment.requireContext();
        // The assignment sits after the && and runs only if load returns true. A failed load keeps
        // the fragment's previous address, while a loaded address without the prefix is still
        // stored before the error is shown.
        if (geocoder.load(requireContext, latitude, longitude) && kotlin.text.StringsKt.startsWith(myProfileFragment.address = geocoder.address, "日本", false)) {
            myProfileFragment.getLocationViewModel().checkAddress(myProfileFragment.address);
        } else {
            myProfileFragment.showAddressError();
        }

        return Unit.INSTANCE;
    }

    public MyProfileLocationResultListener(MyProfileFragment fragment) {
        super(2);
        this.fragment = fragment;
    }
}

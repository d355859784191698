/*
 * Handles a fragment result that carries a picked position for RegisterFragment. It
 * reverse-geocodes the latitude and longitude strings. If the lookup succeeds and the address has
 * the expected prefix, it stores the address as the prefecture and asks the location view model to
 * check it. Otherwise the fragment shows an address error.
 */
package app.ui;

import android.os.Bundle;

import kotlin.jvm.functions.Function2;
import app.geo.AddressGeocoder;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

public final class LocationResultListener extends Lambda implements Function2 {
	public final RegisterFragment host;

	public LocationResultListener(RegisterFragment registerFragment) {
		super(2);
		this.host = registerFragment;
	}

	@Override
	public final Object invoke(Object requestKey, Object result) {
		Bundle bundle = (Bundle) result;
		RegisterFragment registerFragment = this.host;
		// A missing coordinate arrives as an empty string and goes to the geocoder unchanged.
		String latitude = bundle.getString("RESULT_LATITUDE", "");
		String longitude = bundle.getString("RESULT_LONGITUDE", "");
		// Because && short-circuits, prefectureName is overwritten whenever load succeeds, even
		// when the prefix check then fails and the error is shown.
		AddressGeocoder geocoder = new AddressGeocoder();
		// Only an address inside Japan is taken as the prefecture.
		if (geocoder.load(registerFragment.requireContext(), latitude, longitude)
				&& StringsKt.startsWith(registerFragment.prefectureName = geocoder.address, "\u65e5\u672c", false)) {
			registerFragment.getLocationViewModel().checkAddress(registerFragment.prefectureName);
		} else {
			registerFragment.showAddressError();
		}
		return Unit.INSTANCE;
	}
}

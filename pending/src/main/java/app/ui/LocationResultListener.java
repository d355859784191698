package app.ui;

import android.os.Bundle;

import app.functions.Function2;
import app.geo.CacheFileCopier;
import app.lang.Unit;
import app.runtime.LambdaBase;
import app.text.StringUtils;

public final class LocationResultListener extends LambdaBase implements Function2 {
	public final RegisterFragment host;

	public LocationResultListener(RegisterFragment registerFragment) {
		super(2);
		this.host = registerFragment;
	}

	/**
	 * Missing coordinate keys become empty strings, which are passed on to resolve.
	 */
	@Override
	public final Object invoke(Object requestKey, Object result) {
		Bundle bundle = (Bundle) result;
		RegisterFragment registerFragment = this.host;
		String latitude = bundle.getString("RESULT_LATITUDE", "");
		String longitude = bundle.getString("RESULT_LONGITUDE", "");
		CacheFileCopier copier = new CacheFileCopier();
		// Only an address inside Japan is taken as the prefecture.
		if (copier.resolve(registerFragment.X(), latitude, longitude)
				&& StringUtils.startsWith(registerFragment.prefectureName = copier.address, "\u65e5\u672c")) {
			registerFragment.getRegisterViewModel().setPrefecture(registerFragment.prefectureName);
		} else {
			registerFragment.showLocationError();
		}
		return Unit.INSTANCE;
	}
}

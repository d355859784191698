/*
 * A two-argument Kotlin function object that ignores both arguments and only calls
 * showPrefectureDialog on the RegisterFragment passed to its constructor.
 */
package app.ui;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class ShowPrefectureDialogListener extends Lambda implements Function2 {
	public final RegisterFragment host;

	public ShowPrefectureDialogListener(RegisterFragment registerFragment) {
		// The 2 is the lambda's arity, matching invoke's two parameters.
		super(2);
		this.host = registerFragment;
	}

	@Override
	public final Object invoke(Object requestKey, Object result) {
		RegisterFragment registerFragment = this.host;
		registerFragment.showPrefectureDialog();
		return Unit.INSTANCE;
	}
}

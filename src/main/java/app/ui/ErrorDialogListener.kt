package app.ui

import android.os.Bundle
import kotlin.jvm.internal.Lambda

/**
 * Fragment-result listener (KEY_ERROR_DIALOG) of the refusal screen: the inspection text or the
 * error was acknowledged, so the app closes.
 */
class ErrorDialogListener(private val fragment: RegistrationDeniedFragment) :
    Lambda<Unit>(2), (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        fragment.requireActivity().finish()
    }
}

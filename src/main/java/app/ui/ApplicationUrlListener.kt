package app.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import kotlin.jvm.internal.Lambda

/**
 * Fragment-result listener (KEY_APPLICATION_URL) of the refusal screen: opens the introduced
 * application's URL (kept in the fragment's name) in an external viewer.
 */
class ApplicationUrlListener(private val fragment: RegistrationDeniedFragment) :
    Lambda<Unit>(2), (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        fragment.startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse(fragment.name)))
    }
}

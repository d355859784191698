package app.ui

import com.google.android.gms.tasks.OnFailureListener

/**
 * Failure listener of the last-location task: with no location the user picks a prefecture by
 * hand.
 */
class LocationFailureListener(private val fragment: MyProfileFragment) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        fragment.showPrefectureDialog()
    }
}

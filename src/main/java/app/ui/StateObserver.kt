/*
 * Reacts to LiveData updates for a ProfileFragment, with kind choosing how each value is read.
 * Kind 0 stores a nullable Int as the fragment's report choice, with null becoming -1. Other kinds
 * take a State: Loading shows the activity's progress, while success and failure hide it. A
 * successful point use opens the profile video or image by result type, and a failure shows either
 * the not-enough-point dialog or a generic alert.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.Observer
import com.telvevex.unison.service.model.State
import com.telvevex.unison.service.model.UsePointResult
import com.telvevex.unison.view.ui.MainActivity
import app.dialog.AlertDialogFragment

class StateObserver(private val owner: ProfileFragment, private val kind: Int) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        when (kind) {
            0 -> {
                val index = data as Int?
                owner.reportChoice = index ?: -1
                return
            }

            else -> {
                val state = data as State
                if (state is State.SuccessModel) {
                    val model: State.SuccessModel = state as State.SuccessModel
                    (owner.activity as MainActivity).hideProgress()
                    val result = model.model
                    if (result is UsePointResult) {
                        // Types other than 7 and 6 do nothing beyond hiding progress.
                        when (result.type) {
                            7 -> {
                                val intent = Intent(Intent.ACTION_VIEW)
                                owner.startActivity(
                                    intent.setDataAndType(
                                        Uri.parse(owner.user.videoUrl),
                                        "video/*"
                                    )
                                )
                            }

                            6 -> owner.showProfileImage()
                        }
                    }
                } else if (state is State.Failed) {
                    (owner.activity as MainActivity).hideProgress()
                    // Point errors get the activity's own dialog instead of the generic alert.
                    if (state.error.isPointError) {
                        (owner.activity as MainActivity).showNotEnoughPointDialog()
                    } else {
                        val dialog = AlertDialogFragment.fromFailure(state)
                        dialog.show(owner.parentFragmentManager, "")
                    }
                } else if (state is State.Loading) {
                    (owner.activity as MainActivity).showProgress()
                }
                return
            }
        }
    }
}

package app.dialog

import com.telvevex.unison.service.model.State

/**
 * The error dialog of a failed request: an AlertDialogFragment with the error's message and no
 * request key.
 */
object ErrorDialogFactory {
    @JvmStatic
    fun create(state: State.Failed): AlertDialogFragment = AlertDialogFragment.newInstance(state.error.message)
}

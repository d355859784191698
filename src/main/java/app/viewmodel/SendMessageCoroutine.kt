/*
 * Sends one message, with optional picture and movie attachments, as a multipart request on the IO
 * dispatcher and reports the outcome through the view model's messageIdState. The attachments are
 * held in Ref.ObjectRef boxes; the secondary constructor wraps plain parts in fresh boxes, and the
 * step reads each box's element only when it builds the request. The outer class switches to
 * Dispatchers.IO and hands everything to a private step. That step sends the stored ONETIME_KEY
 * and the text fields as text/plain bodies, then maps the reply fields or a thrown exception to
 * one posted State.
 */
package app.viewmodel

import app.support.ParcelAndColorUtils
import app.ui.AppUtilsKt
import com.telvevex.unison.R
import com.telvevex.unison.service.model.Error
import com.telvevex.unison.service.model.SendMessageResult
import com.telvevex.unison.service.model.State
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.support.splitTabRows

internal class SendMessageCoroutine(
    private val viewModel: MessageViewModel,
    private val messageId: Int,
    private val recipientId: Int,
    private val body: String,
    private val picture: Ref.ObjectRef<MultipartBody.Part?>,
    private val movie: Ref.ObjectRef<MultipartBody.Part?>,
) {
    /** The picture and movie parts as they are, for a caller that holds them in plain variables. */
    constructor(
        viewModel: MessageViewModel, messageId: Int, recipientId: Int, body: String,
        picture: MultipartBody.Part?, movie: MultipartBody.Part?,
    ) : this(
        viewModel, messageId, recipientId, body,
        Ref.ObjectRef<MultipartBody.Part?>().apply { element = picture },
        Ref.ObjectRef<MultipartBody.Part?>().apply { element = movie },
    )

    private class SendMessageStep(
        private val viewModel: MessageViewModel,
        private val messageId: Int,
        private val recipientId: Int,
        private val body: String,
        private val picture: Ref.ObjectRef<MultipartBody.Part?>,
        private val movie: Ref.ObjectRef<MultipartBody.Part?>,
    ) {
        suspend operator fun invoke() {

            // Each scalar value becomes a text/plain request body. The third argument is always
            // the literal "1" and the sixth is passed as null, while either attachment part may be
            // null.
            val response = runCatching {
                viewModel.apiRepository.sendMessage(
                    viewModel.preferenceRepository.getPreferenceString(
                        viewModel.myApplication, "ONETIME_KEY"
                    ).toRequestBody("text/plain".toMediaTypeOrNull()),
                    messageId.toString()
                        .toRequestBody("text/plain".toMediaTypeOrNull()),
                    "1".toRequestBody("text/plain".toMediaTypeOrNull()),
                    recipientId.toString()
                        .toRequestBody("text/plain".toMediaTypeOrNull()),
                    body.toRequestBody("text/plain".toMediaTypeOrNull()),
                    null,

                    picture.element,

                    movie.element
                )
            }
            response.onSuccess {
                val data = ParcelAndColorUtils.splitTabRows(it.body() as String)
                // Only a first field of exactly "SUCCESS" counts as sent, and the posted
                // SendMessageResult carries no data from the reply.
                if (data.isNotEmpty() && data[0] == "SUCCESS") {
                    viewModel.messageIdState.postValue(
                        State.SuccessModel(
                            SendMessageResult()
                        )
                    )
                } else if (data.isNotEmpty() && data[0] == "FAILED") {
                    // A "FAILED" reply carries its message second and, when points are short,
                    // GERROR third.
                    viewModel.messageIdState.postValue(
                        State.Failed(
                            Error(
                                message = data[1],
                                isPointError = data.getOrNull(2) == "GERROR"
                            )
                        )
                    )
                } else {
                    // An empty reply, or one whose first field is neither "SUCCESS" nor "FAILED",
                    // gets the generic error string.
                    viewModel.messageIdState.postValue(State.Failed(Error(viewModel.myApplication.getString(R.string.error_common))))
                }


            }

            // Exceptions thrown inside runCatching, such as a failed connection, are logged
            // through logFailure and reported as the network error string.
            response.onFailure {
                it.logFailure(StringBuilder("onFailure "), "$TAG send", "tag", "message")
                viewModel.messageIdState.postValue(State.Failed(Error(viewModel.myApplication.getString(R.string.error_network))))
            }
        }

        private companion object {
            private val TAG = "s"
        }
    }

    /**
     * Executed on a background thread
     */
    suspend operator fun invoke() {
        // Because the step runs on the IO dispatcher, it publishes its results with postValue
        // instead of setting them directly.
        withContext(Dispatchers.IO) {
            SendMessageStep(viewModel, messageId, recipientId, body, picture, movie).invoke()
        }
    }
}

/** The failure text built the way the other requests log it. */
private fun Throwable.logFailure(sb: StringBuilder, name: String, errorMsg: String, errorName: String) =
    AppUtilsKt.appendErrorMessage(this, sb, name, errorMsg, errorName)

/*
 * Loads message threads, the messages of one thread page by page, and the message id for a user
 * from ApiRepository, and publishes the results through LiveData. Each request reads a stored
 * string under ONETIME_KEY, runs on Dispatchers.IO inside viewModelScope, and splits the text
 * reply into lines and tab-separated columns before building models. Thread lists and message
 * pages both report on threadsState, and getMessageId reports on messageIdState. currentPage,
 * isLoadingMore and hasNoMessages hold the paging position for getMessages, and
 * resetMessagesPageState returns them to the first page.
 */
package app.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.livedata.SingleLiveEvent
import app.support.isAllDigits
import app.support.splitTabRows
import app.ui.Logger
import com.telvevex.unison.R
import com.telvevex.unison.service.model.Error
import com.telvevex.unison.service.model.Message
import com.telvevex.unison.service.model.MessageId
import com.telvevex.unison.service.model.MessageThread
import com.telvevex.unison.service.model.Messages
import com.telvevex.unison.service.model.State
import com.telvevex.unison.service.repository.ApiRepository
import com.telvevex.unison.service.repository.SharedPreferenceRepository
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MessageViewModel @Throws(
    KeyManagementException::class,
    KeyStoreException::class,
    NoSuchAlgorithmException::class,
    NoSuchProviderException::class
) constructor(val myApplication: Application) : AndroidViewModel(myApplication) {
    val apiRepository = ApiRepository.getInstance()
    val preferenceRepository = SharedPreferenceRepository()
    /**
     * Same object as myApplication, exposed as a plain field so Java can read it without a getter.
     */
    @JvmField val application: Application = myApplication
    /**
     * Shared by getMessageThreads and getMessages, so one observer gets the thread list result,
     * message pages and failures from both; a Loading value here blocks a second thread-list
     * request.
     */
    val threadsState = MutableLiveData<State?>()
    /**
     * State stream for getMessageId only; its Loading value rejects repeat calls until a result
     * arrives.
     */
    @JvmField
    val messageIdState = SingleLiveEvent<State?>()
    // Java: getMessageThreads() is the function below; the LiveData's getter gets its own JVM name.
    @get:JvmName("messageThreadsLiveData")
    val messageThreads = MutableLiveData<List<MessageThread>?>()
    /**
     * Page index sent with every getMessages request.
     */
    var currentPage: Int = DEFAULT_INDEX
    /**
     * Set at the start of getMessages and cleared only by a parsed non-FAILED reply or by
     * resetMessagesPageState.
     */
    var isLoadingMore: Boolean = false
    /**
     * True when the last successful message reply had no rows.
     */
    var hasNoMessages: Boolean = false

    fun getMessageThreads() {
        // The check and the Loading write use LiveData.value, so this method must be called on the
        // main thread.
        if (threadsState.value == State.Loading) return
        threadsState.value = State.Loading
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                runCatching {
                    // The page argument is always 0 here, so only one thread list is requested.
                    apiRepository.getAllMessages(preferenceRepository.getPreferenceString(myApplication, ONETIME_KEY), 0)
                }.onSuccess {
                    val body = it.body()
                    // One row per line; a first row starting with FAILED carries the error text
                    var respData: MutableList<List<String>> = ArrayList()
                    // A null or empty body leaves no rows, which yields an empty list and
                    // State.Success.
                    if (!TextUtils.isEmpty(body) && body != null) {
                        for (row in body.split("\n")) {
                            val column: List<String> = row.splitTabRows()
                            respData.add(column)
                        }
                    }
                    // A FAILED first row makes the whole response an error; its second column, or
                    // the common error without one, is shown as the message.
                    if (respData.isNotEmpty() && respData[0][0] == "FAILED") {
                        // A FAILED row with a message column shows that text; a lone FAILED column
                        // falls back to error_common.
                        threadsState.postValue(State.Failed(Error(respData[0].getOrElse(1) { myApplication.getString(R.string.error_common) })))
                    } else {
                        val list = ArrayList<MessageThread>()
                        // Each row needs at least 19 columns, and only column 19 is optional with
                        // a default of 0. Numeric columns that fail isAllDigits become 0. Flags
                        // hold when the column is "1", except column 10, which holds when it is
                        // "0". Columns 14 to 16 are not read, and columns 6 to 8 are passed in
                        // reverse order.
                        for (msgData in respData) {
                            list.add(
                                MessageThread(
                                    if (msgData[0].isAllDigits()) msgData[0].toInt() else 0,
                                    if (msgData[1].isAllDigits()) msgData[1].toInt() else 0,
                                    if (msgData[2].isAllDigits()) msgData[2].toInt() else 0,
                                    if (msgData[12].isAllDigits()) msgData[12].toInt() else 0,
                                    msgData[3],
                                    msgData[4],
                                    msgData[5],
                                    msgData[8],
                                    msgData[7],
                                    msgData[6],
                                    msgData[9] == "1",
                                    msgData[11] == "1",
                                    msgData[10] == "0",
                                    if (msgData[13].isAllDigits()) msgData[13].toInt() else 0,
                                    msgData[17],
                                    msgData[18] == "1",
                                    if (msgData.size > 19 && msgData[19].isAllDigits()) msgData[19].toInt() else 0
                                )
                            )
                        }
                        // The list is posted before Success, so it is already queued when
                        // observers react to the state.
                        messageThreads.postValue(list)
                        threadsState.postValue(State.Success)
                    }
                }.onFailure {
                    Logger.d("s getMessageThreads", "onFailure ${it.message}")
                    // Any exception from the request itself, not only a network one, is reported
                    // as error_network.
                    threadsState.postValue(State.Failed(Error(myApplication.getString(R.string.error_network))))
                }
            }
        }
    }


    /**
     * Unlike getMessageThreads this has no Loading guard, so callers use isLoadingMore to avoid
     * overlapping page requests.
     */
    fun getMessages(messageId: Int) {
        isLoadingMore = true
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                runCatching {
                    apiRepository.getMessage(
                        preferenceRepository.getPreferenceString(myApplication, ONETIME_KEY),
                        messageId,
                        2,
                        currentPage
                    )
                }.onSuccess {
                    val body = it.body()
                    var messagesRespData: MutableList<List<String>> = ArrayList()
                    if (!TextUtils.isEmpty(body) && body != null) {
                        for (row in body.split("\n")) {
                            val column: List<String> = row.splitTabRows()
                            messagesRespData.add(column)
                        }
                    }
                    if (messagesRespData.isNotEmpty() && messagesRespData[0][0] == "FAILED") {
                        // Failures go to threadsState as well, the same stream the thread list
                        // uses.
                        threadsState.postValue(State.Failed(Error(messagesRespData[0].getOrElse(1) { myApplication.getString(R.string.error_common) })))
                    } else {
                        hasNoMessages = messagesRespData.isEmpty()
                        val list = ArrayList<Message>()
                        for (msgData in messagesRespData) {
                            list.add(
                                Message(
                                    if (msgData[0].all { c: Char -> Character.isDigit(c) } && msgData[0].isNotEmpty()) msgData[0].toInt() else 0,
                                    msgData[2] == "1",
                                    msgData[3],
                                    msgData[4],
                                    msgData[5],
                                    msgData[6],
                                    msgData[7],
                                    msgData[8] == "1",
                                    if (msgData.size > 9) msgData[9] else ""
                                )
                            )
                        }
                        // Wrapping in SuccessModel(Messages) separates a message page from the
                        // thread list's plain State.Success on the shared stream.
                        threadsState.postValue(State.SuccessModel(Messages(list)))
                        isLoadingMore = false
                    }
                }.onFailure {
                    Logger.d("s getMessages", "onFailure ${it.message}")
                    threadsState.postValue(State.Failed(Error(myApplication.getString(R.string.error_network))))

                }
            }
        }
    }

    /**
     * Runs in the caller's coroutine context without switching dispatcher, and its outcome is only
     * logged, with no state posted for observers.
     */
    suspend fun deleteSingleMessage(messageThread: MessageThread) {
        runCatching {
            apiRepository.deleteMessages(
                preferenceRepository.getPreferenceString(myApplication, ONETIME_KEY),
                messageThread.messageId,
                messageThread.messageType
            )
        }.onSuccess {
            Logger.d("s deleteSingleMessage", "onSuccess")
        }.onFailure {
            Logger.d("s deleteSingleMessage", "onFailure ${it.message}")
        }
    }

    fun getMessageId(userId: Int) {
        if (messageIdState.value == State.Loading) return
        messageIdState.value = State.Loading
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                runCatching {
                    apiRepository.getMessageId(
                        preferenceRepository.getPreferenceString(myApplication, ONETIME_KEY),
                        userId
                    )
                }.onSuccess {
                    // The whole body is treated as one tab-separated row.
                    val messageResponse: List<String> = it.body().splitTabRows()
                    if (messageResponse.size > 1 && messageResponse[0] == "FAILED") {
                        // A FAILED response with no second column takes the common error below.
                        messageIdState.value = State.Failed(Error(messageResponse[1]))
                    } else if (messageResponse.size > 1 && messageResponse[0] == "SUCCESS" && messageResponse[1].isAllDigits()) {
                        messageIdState.value = State.SuccessModel(MessageId(messageResponse[1].toInt()))
                    } else {
                        messageIdState.value = State.Failed(Error(myApplication.getString(R.string.error_common)))
                    }
                }.onFailure {
                    Logger.d("s getMessageId", "onFailure ${it.message}")
                    // Any exception from the request is reported as error_network on
                    // messageIdState.
                    messageIdState.value = State.Failed(Error(myApplication.getString(R.string.error_network)))
                }
            }
        }
    }

    /** Paging back to the first page, before a thread is loaded again from its start. */
    fun resetMessagesPageState() {
        currentPage = DEFAULT_INDEX
        isLoadingMore = false
        hasNoMessages = false
    }

    companion object {
        /**
         * First page index, used at start and by resetMessagesPageState.
         */
        const val DEFAULT_INDEX: Int = 0
        /**
         * Preference name whose stored string is the first argument of every API call here.
         */
        private const val ONETIME_KEY = "ONETIME_KEY"
    }
}

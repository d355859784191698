/*
 * Fetches one page of provisional search results on the IO dispatcher, turns the response text
 * into User objects and publishes them through LiveData. provisionalSearch reads a key and the
 * last coordinates from shared preferences, calls the API with the current page, and then posts
 * either a failure, an end-of-results flag or the merged user list. While stateLiveData holds
 * Loading, further calls return at once. Page 0 starts a fresh list and any other page appends to
 * the list already published.
 */
package app.viewmodel

import android.app.Application
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.support.ParcelAndColorUtils
import com.telvevex.unison.R
import com.telvevex.unison.service.model.Error
import com.telvevex.unison.service.model.State
import com.telvevex.unison.service.model.User
import com.telvevex.unison.service.repository.ApiRepository
import com.telvevex.unison.service.repository.SharedPreferenceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.support.splitTabRows

class ProvisionalSearchViewModel(myApplication: Application) : AndroidViewModel(myApplication) {

    private val application = myApplication
    private val apiRepository: ApiRepository = ApiRepository.getInstance()
    private val preferenceRepository = SharedPreferenceRepository()
    /**
     * Request status: set directly on the main thread when a request starts, then posted from the
     * IO thread when it finishes.
     */
    val stateLiveData = MutableLiveData<State>()

    /**
     * Read-only view for observers; only this class writes the backing field.
     */
    val usersLiveData: LiveData<List<User>> get() = _usersLiveData
    private val _usersLiveData: MutableLiveData<List<User>> = MutableLiveData()

    /**
     * Zero-based page index sent with the request; 0 replaces the list and any higher value
     * appends to it.
     */
    @JvmField var page = 0
    /**
     * Set to true when a response has no rows; nothing in this class sets it back to false.
     */
    @JvmField var hasReachedEnd: Boolean = false
    var isLoading: Boolean = false

    fun provisionalSearch() {
        // The value is written synchronously on the next line, so a second call made before the
        // request finishes returns here.
        if (State.Loading == stateLiveData.value) return
        stateLiveData.value = State.Loading
        isLoading = true


        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                kotlin.runCatching {
                    val onetimeKey: String? = preferenceRepository.getPreferenceString(application, "ONETIME_KEY")
                    val lastLatitude: String? = preferenceRepository.getPreferenceString(application, "USER_LATITUDE")
                    val lastLongitude: String? = preferenceRepository.getPreferenceString(application, "USER_LONGITUDE")
                    // The page counter is sent as is; the fragment advances it before it asks for
                    // the next page.
                    apiRepository.provisionalSearch(onetimeKey, 1, lastLatitude, lastLongitude, page)
                }.onSuccess { successResult ->


                    val responseBody = successResult.body()

                    val userList: MutableList<List<String>> = mutableListOf()

                    // A null or empty body leaves userList empty, which is handled below as the
                    // end of results.
                    if (!TextUtils.isEmpty(responseBody))
                        // Each line becomes one row of fields from splitTabRows.
                        responseBody!!.split("\n").forEach { userList.add(ParcelAndColorUtils.splitTabRows(it)) }

                    // A first row starting with "FAILED" carries the error message in its second
                    // field, or the common error without one.
                    if ((userList.isNotEmpty()) && ("FAILED" == userList[0][0])) {
                        // getOrElse covers a row with a single field, such as just "FAILED", by
                        // using the common error string.
                        stateLiveData.postValue(State.Failed(Error(userList[0].getOrElse(1) { application.getString(R.string.error_common) })))
                    } else {

                       if (userList.isEmpty()) {
                            hasReachedEnd = true
                        } else {

                            var users: MutableList<User>
                            // On page 0 earlier results are dropped, while later pages add to the
                            // list already posted.
                            if (page == 0) {
                                users = ArrayList()
                            } else {
                                users = _usersLiveData!!.value as MutableList<User>?
                                        ?: ArrayList()
                            }


                            // Fields are read by position: 0 and 3 hold URLs, 1 is the exchange
                            // flag (only "1" means true), 2 is the id.
                            userList.forEach {
                                val user = User()
                                user.thumbnailUrl = it[0]
                                user.isExchangeMessage = it[1].equals("1")
                                // only a non-empty, all-digit id is parsed
                                if (it[2].all(Character::isDigit)) {
                                    if (it[2].isNotEmpty()) {
                                        // For example, "007" becomes 7, while "12a" or "" leaves
                                        // the default id.
                                        user.userId = it[2].toInt()
                                    }
                                }
                                user.imageUrl = it[3]
                                user.thumbnailUrl= it[3]
                                users.add(user)
                            }
                            _usersLiveData.postValue(users)
                        }
                        // Success is posted even when the end has been reached, so observers see
                        // completion with the list unchanged.
                        stateLiveData.postValue(State.Success)
                    }
                    isLoading = false
                }.onFailure { throwable ->
                    Log.d("$TAG provisionalSearch", "onFailure: ${throwable.message}")
                    // Exceptions thrown by the preference reads or the API call end up here and
                    // are shown as a network error.
                    stateLiveData.postValue(State.Failed(Error(application.getString(R.string.error_network))))
                }
            }
        }
    }

    companion object {
        /**
         * Log tag taken from the class's simple name.
         */
        private val TAG: String = ProvisionalSearchViewModel::class.java.simpleName
    }
}

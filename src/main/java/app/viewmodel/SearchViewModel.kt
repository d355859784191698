/*
 * Runs a user search built from saved preference values and turns the server's text reply into
 * User objects. searchList reads each filter from SharedPreferences and sends them with the
 * one-time key and location. It then either posts a Failed state or fills searchResults and posts
 * Success. While state is Loading, a new call returns at once, so requests never overlap.
 * searchCostPoint is public and is consumed by the next search, and removeUser prunes a user from
 * the lists the screen shows.
 */
package app.viewmodel

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.support.ParcelAndColorUtils
import app.ui.Logger as AppLogger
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

class SearchViewModel(myApplication: Application): AndroidViewModel(myApplication) {

    @JvmField val application = myApplication
    private val apiRepository = ApiRepository.Factory.getInstance()
    val preferenceRepository = SharedPreferenceRepository()

    val state = MutableLiveData<State>()

    /**
     * In this class likedUsers and pendingUsers are only changed by removeUser, while
     * searchResults is replaced whole on each successful search.
     */
    val likedUsers = MutableLiveData<MutableList<User>>()
    val searchResults = MutableLiveData<MutableList<User>>()
    val pendingUsers = MutableLiveData<MutableList<User>>()

    /**
     * The points to pay with the next search; a value of 0 or less sends 0.
     */
    var searchCostPoint=0

    private var searchWord=""

    /**
     * These filters are cached from preferences on each searchList call, and a null leaves that
     * filter off the request.
     */
    private var sortOrder: Int = 0
    private var sex:String? =null
    private var minAge:String? =null
    private var maxAge:String? =null
    private var area:String? =null
    private var minHeight:String? =null
    private var maxHeight:String? =null
    private var profile1:String? =null
    private var profile2:String? =null
    private var profile3:String? =null
    private var profile4:String? =null
    private var attachment:String? =null

    fun searchList() {
        if (state.value == State.Loading) return
        state.value = State.Loading
        sortOrder = preferenceRepository.getPreferenceInt( application,"SEARCH_PARAM_ORDER")
        // Sex, the four profile values and attachment are stored one above the code that is sent,
        // with 0 meaning unset: a saved 3 is sent as "2", and a saved 0 as null.
        sex = if (preferenceRepository.getPreferenceInt( application,"SEARCH_PARAM_SEX")>0)
        {
            (preferenceRepository.getPreferenceInt(application, "SEARCH_PARAM_SEX")-1).toString()
        } else {
            null
        }
        // Age, area and height are sent as saved, and 0 or less means no filter: a saved 25 is
        // sent as "25".
        minAge = if (preferenceRepository.getPreferenceInt( application,"SEARCH_PARAM_MIN_AGE")>0) {
            preferenceRepository.getPreferenceInt(application,"SEARCH_PARAM_MIN_AGE").toString()
        } else {
            null
        }
        maxAge = if (preferenceRepository.getPreferenceInt( application,"SEARCH_PARAM_MAX_AGE")>0) {
            preferenceRepository.getPreferenceInt( application,"SEARCH_PARAM_MAX_AGE").toString()
        } else {
            null
        }
        area = if (preferenceRepository.getPreferenceInt( application,"SEARCH_PARAM_AREA")>0) {
            preferenceRepository.getPreferenceInt( application,"SEARCH_PARAM_AREA").toString()
        } else {
            null
        }
        minHeight = if (preferenceRepository.getPreferenceInt( application,"SEARCH_PARAM_MIN_HEIGHT")>0) {
            preferenceRepository.getPreferenceInt( application,"SEARCH_PARAM_MIN_HEIGHT").toString()
        } else {
            null
        }
        maxHeight = if (preferenceRepository.getPreferenceInt( application,"SEARCH_PARAM_MAX_HEIGHT")>0) {
            preferenceRepository.getPreferenceInt( application,"SEARCH_PARAM_MAX_HEIGHT").toString()
        } else {
            null
        }
        profile1 = if (preferenceRepository.getPreferenceInt( application,"SEARCH_PARAM_PROF1")>0) {
            (preferenceRepository.getPreferenceInt( application,"SEARCH_PARAM_PROF1")-1).toString()
        } else {
            null
        }
        profile2 = if (preferenceRepository.getPreferenceInt( application,"SEARCH_PARAM_PROF2")>0) {
            (preferenceRepository.getPreferenceInt( application,"SEARCH_PARAM_PROF2")-1).toString()
        } else {
            null
        }
        profile3 = if (preferenceRepository.getPreferenceInt( application,"SEARCH_PARAM_PROF3")>0) {
            (preferenceRepository.getPreferenceInt( application,"SEARCH_PARAM_PROF3")-1).toString()
        } else {
            null
        }
        profile4 = if (preferenceRepository.getPreferenceInt( application,"SEARCH_PARAM_PROF4")>0) {
            (preferenceRepository.getPreferenceInt( application,"SEARCH_PARAM_PROF4")-1).toString()
        } else {
            null
        }
        attachment = if (preferenceRepository.getPreferenceInt( application,"SEARCH_PARAM_ATTACHMENT")>0) {
            (preferenceRepository.getPreferenceInt( application,"SEARCH_PARAM_ATTACHMENT")-1).toString()
        } else {
            null
        }
        // The search word is sent as stored, without the rule that 0 means unset.
        searchWord = preferenceRepository.getPreferenceString( application,"SEARCH_WORD")

        // The cost is read once and then reset to 0 before the request starts. A repeated search
        // therefore never sends the same cost twice; a refused search puts it back, so the next
        // search pays for the saved conditions again.
        val searchCostPointLocal = if (searchCostPoint>0) {
            AppLogger.d("o0"," searchList","searchCostPoint: $searchCostPoint")
            searchCostPoint
        } else {
            0
        }
        searchCostPoint=0
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                kotlin.runCatching {
                    // The one-time key and the location are read from preferences on the IO thread
                    // when the request is made, and the last two parameters are passed as null.
                    apiRepository.search(
                        preferenceRepository.getPreferenceString(application,
                            "ONETIME_KEY"), searchCostPointLocal,
                        sortOrder,
                        sex,
                        minAge,
                        maxAge,
                        area,
                        minHeight,
                        maxHeight,
                        profile1,
                        profile2,
                        profile3,
                        profile4,
                        attachment,
                        searchWord,
                        preferenceRepository.getPreferenceString(application,
                            "USER_LATITUDE"),
                        preferenceRepository.getPreferenceString(application,
                            "USER_LONGITUDE"),
                        null,
                        null
                    )
                }
                    .onSuccess { searchResponse ->
                        val body = searchResponse.body()
                        // Each line of the body becomes one row, split into columns by
                        // splitTabRows; an empty or null body leaves no rows, which ends as
                        // Success with an empty list.
                        val response: MutableList<MutableList<String>> = mutableListOf()
                        if (!TextUtils.isEmpty(body) && body != null) {
                            val rowStrings = body.split("\n")
                            for (rowString in rowStrings) {
                                response.add(splitTabRows(rowString).toMutableList())
                            }
                        }
                        // A first row whose column 0 is "FAILED" carries the message in column 1
                        // (or takes the common error). Column 2, when present and equal to
                        // "GERROR", sets the Error's flag.
                        if (response.isNotEmpty() && response.get(0).get(0) == "FAILED") {
                            // The cost is restored only when the server refuses the search.
                            searchCostPoint = searchCostPointLocal
                            // For example, the row ["FAILED", "No points", "GERROR"] yields an
                            // Error with text "No points" and the flag true, while the row
                            // ["FAILED"] yields the common error text with the flag false.
                            state.postValue(State.Failed(Error(response.get(0).getOrElse(1) { application.getString(R.string.error_common) },response.get(0).getOrNull(2) == "GERROR")))
                        } else {
                            val list = mutableListOf<User>()
                            // Each row needs at least 11 columns, because index 10 is read;
                            // columns 6, 7 and 9 are never read.
                            for (row in response) {
                                val item = User()
                                // When the digit check fails, the id, sex or age keeps the User
                                // default, and toInt is not called on the text.
                                if (ParcelAndColorUtils.isAllDigits(row.get(0)))
                                    item.userId = row.get(0).toInt()
                                item.nickName = row.get(1)
                                if (ParcelAndColorUtils.isAllDigits(row.get(2)))
                                    item.sexCd = row.get(2).toInt()
                                // The same column feeds both the full image and the thumbnail.
                                item.imageUrl = row.get(3)
                                item.thumbnailUrl = row.get(3)
                                item.selfIntroduction = row.get(4)
                                if (ParcelAndColorUtils.isAllDigits(row.get(5)))
                                    item.age = row.get(5).toInt()
                                // A numeric value such as "1.5" sets distance, and anything else,
                                // such as "near", is kept as distanceText, so only one of the two
                                // is assigned for each row.
                                row.get(8).toDoubleOrNull()?.let {
                                    item.distance = (row.get(8)).toDouble()
                                } ?: run {
                                    item.distanceText = row.get(8)
                                }
                                item.address = (row.get(10))
                                list.add(item)
                            }
                            // The new list replaces the old one, and postValue is used because
                            // this code runs on the IO thread.
                            searchResults.postValue(list)
                            state.postValue(State.Success)
                        }
                    }
                    .onFailure {
                        // An error thrown by the request is logged and shown as the network error,
                        // and the cost stays at 0, so the next search sends none.
                        AppLogger.d(it,"o0"," searchList")
                        state.postValue(State.Failed(Error(application.getString(R.string.error_network))))
                    }
            }
        }
    }

    init {
        MutableLiveData<MutableList<User>>()
        MutableLiveData<MutableList<User>>()
        MutableLiveData<MutableList<User>>()
    }

    /** Pull-to-refresh of the search results: the same search again. */
    fun refresh() = searchList()

    /**
     * Users are matched by userId, so every copy is removed from both lists in place; no new value
     * is posted, so observers are not notified of these removals, while pendingUsers gets a new
     * empty list, which does notify them.
     */
    fun removeUser(targetUser:User) {
        // Remove from liked users
        likedUsers.value?.removeAll { it.userId == targetUser.userId }

        // Remove from search results
        searchResults.value?.removeAll { it.userId == targetUser.userId }

        // Clear pending users
        pendingUsers.value= mutableListOf()
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}

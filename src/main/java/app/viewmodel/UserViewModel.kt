/*
 * Loads a user's favourites list, visit-log (footprints) list and single profiles from
 * ApiRepository, and sends block, favourite-removal and report actions, publishing results through
 * LiveData. Every request reads the ONETIME_KEY preference and runs the repository call on
 * Dispatchers.IO inside runCatching. It then parses the plain-text response body into rows and
 * fields, where a first field of SUCCESS or FAILED decides the outcome. The two list loads share
 * favoritesState and write their users to favorites or footprints, while profile loads and the
 * three actions report on actionState. A thrown exception becomes an error_network failure, and a
 * body with no recognised marker becomes an error_common failure.
 */
package app.viewmodel

import android.app.Application
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.livedata.SingleLiveEvent
import app.support.getAgeFromBirthday
import app.support.isAllDigits
import app.support.splitTabRows as splitFields
import com.telvevex.unison.BuildConfig
import com.telvevex.unison.R
import com.telvevex.unison.service.model.BlockResult
import com.telvevex.unison.service.model.Error
import com.telvevex.unison.service.model.FavoriteResult
import com.telvevex.unison.service.model.ReportResult
import com.telvevex.unison.service.model.State
import com.telvevex.unison.service.model.State.Failed
import com.telvevex.unison.service.model.State.Loading
import com.telvevex.unison.service.model.State.Success
import com.telvevex.unison.service.model.State.SuccessModel
import com.telvevex.unison.service.model.User
import com.telvevex.unison.service.repository.ApiRepository
import com.telvevex.unison.service.repository.SharedPreferenceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.security.KeyManagementException
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException

class UserViewModel @Throws(
    KeyManagementException::class,
    KeyStoreException::class,
    NoSuchAlgorithmException::class,
    NoSuchProviderException::class
) constructor(val myApplication: Application) : AndroidViewModel(myApplication) {
    /**
     * Exposed as a plain Java field; it is used for preference reads and for error strings from
     * resources.
     */
    @JvmField val application = myApplication
    /**
     * Prefix for the debug-only log tags built in each onFailure branch.
     */
    private val tag = "d1"
    /**
     * Fallback for user ids, sex codes and ages in the list responses when a field is not all
     * digits.
     */
    private val defaultCode = 0

    val apiRepository = ApiRepository.getInstance()
    val preferenceRepository = SharedPreferenceRepository()

    /**
     * Shared by getFavorites and getFootprints, so a Loading state from either one makes the other
     * return early until Success or Failed is posted.
     */
    @JvmField
    val favoritesState = MutableLiveData<State>()
    /**
     * Receives Loading, SuccessModel or Failed from getUserData and the three user actions.
     */
    @JvmField
    val actionState = SingleLiveEvent<State>()
    /**
     * Filled only by getFootprints, and posted just before favoritesState turns to Success.
     */
    val footprints = MutableLiveData<List<User>>()
    /**
     * Filled only by getFavorites, and posted just before favoritesState turns to Success.
     */
    val favorites = MutableLiveData<List<User>>()

    fun getFavorites(order: String) {
        // Skips the call while the shared list state still reads Loading from an earlier
        // favourites or footprints request.
        if (favoritesState.value == Loading) return
        favoritesState.postValue(Loading)

        viewModelScope.launch {
            // The preference read and the network call run off the main thread, which is why every
            // state update below uses postValue rather than setValue.
            withContext(Dispatchers.IO) {
                runCatching {
                    apiRepository.getFavorites(
                        preferenceRepository.getPreferenceString(application, "ONETIME_KEY"), order
                    )
                }.onSuccess { response ->
                    val tempFavorites: MutableList<List<String>> = java.util.ArrayList()
                    // Each body line becomes one row of fields; a null or empty body leaves no
                    // rows, so the else branch posts an empty favourites list with Success.
                    response.body().let { body ->
                        if (!TextUtils.isEmpty(body) && body != null) body.split("\n")
                            .forEach { tempFavorites.add(it.splitFields()) }
                    }

                    // Failure is judged by the first row only; a body whose first row is just
                    // "FAILED" with no second field gets the error_common text as its message.
                    if (tempFavorites.isNotEmpty() && tempFavorites[0][0] == "FAILED") {
                        favoritesState.postValue(Failed(Error(message = tempFavorites[0].getOrElse(1) { application.getString(R.string.error_common) })))
                    } else {
                        // Distance example: a field of "1.5" gives distance 1.5 and empty
                        // distanceText, while "far" gives distance 0.0 and distanceText "far",
                        // which carries the text through for display.
                        val toReturn: MutableList<User> = java.util.ArrayList()

                        // Row layout: 0 id, 1 nickname, 3 address, 4 introduction, 5 image used
                        // for both URLs, 6 sex code, 8 age, 9 distance. Age is read only when the
                        // row has more than 8 fields. An id of "123" becomes 123, and "x12" falls
                        // back to 0.
                        tempFavorites.forEach { favorite ->
                            toReturn.add(
                                User(
                                    userId = if (favorite[0].isAllDigits()) favorite[0].toInt() else defaultCode,
                                    nickName = favorite[1],
                                    address = favorite[3],
                                    selfIntroduction = favorite[4],
                                    imageUrl = favorite[5],
                                    thumbnailUrl = favorite[5],
                                    sexCd = if (favorite[6].isAllDigits()) favorite[6].toInt() else defaultCode,
                                    age = if (favorite.size > 8 && favorite[8].isAllDigits()) favorite[8].toInt() else defaultCode,
                                    distance = favorite[9].toDoubleOrNull() ?: 0.0,
                                    distanceText = if (favorite[9].toDoubleOrNull() != null) "" else favorite[9]
                                )
                            )
                        }
                        // The favourites list is posted before Success, so an observer that reacts
                        // to Success finds the new list already queued.
                        favorites.postValue(toReturn)
                        favoritesState.postValue(Success)
                    }
                }
                    .onFailure {
                        if (BuildConfig.DEBUG) Log.d("$tag getFavorites", "onFailure: ${it.message}")
                        // Any exception from the repository call ends here and clears Loading with
                        // a network error.
                        favoritesState.postValue(Failed(Error(application.getString(R.string.error_network))))
                    }
            }
        }
    }

    /**
     * Uses the same guard and state as getFavorites, so a footprints load and a favourites load
     * cannot start while the other still reads Loading.
     */
    fun getFootprints(order: String) {
        if (favoritesState.value == Loading) return
        favoritesState.postValue(Loading)

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                runCatching {
                    apiRepository.getVisitLogs(
                        preferenceRepository.getPreferenceString(application, "ONETIME_KEY"), order
                    )
                }.onSuccess { response ->
                    val tempFootprints: MutableList<List<String>> = java.util.ArrayList()
                    // Same row splitting as getFavorites: an empty or null body yields an empty
                    // footprints list with Success.
                    response.body().let { body ->
                        if (!TextUtils.isEmpty(body) && body != null) body.split("\n")
                            .forEach { tempFootprints.add(it.splitFields()) }
                    }

                    if (tempFootprints.isNotEmpty() && tempFootprints[0][0] == "FAILED") {
                        favoritesState.postValue(Failed(Error(message = tempFootprints[0].getOrElse(1) { application.getString(R.string.error_common) })))
                    } else {
                        val toReturn: MutableList<User> = java.util.ArrayList()

                        // Row layout differs from favourites: 0 id, 3 address, 4 introduction, 5
                        // visit time, 6 image for both URLs, 7 sex code, 8 nickname, 9 age (read
                        // only when the row has more than 9 fields), 10 distance.
                        tempFootprints.forEach { footprint ->
                            toReturn.add(
                                User(
                                    userId = if (footprint[0].isAllDigits()) footprint[0].toInt() else defaultCode,
                                    nickName = footprint[8],
                                    address = footprint[3],
                                    selfIntroduction = footprint[4],
                                    visitDateTime = footprint[5],
                                    imageUrl = footprint[6],
                                    thumbnailUrl = footprint[6],
                                    sexCd = if (footprint[7].isAllDigits()) footprint[7].toInt() else defaultCode,
                                    age = if (footprint.size > 9 && footprint[9].isAllDigits()) footprint[9].toInt() else defaultCode,
                                    distance = footprint[10].toDoubleOrNull() ?: 0.0,
                                    distanceText = if (footprint[10].toDoubleOrNull() != null) "" else footprint[10]
                                )
                            )
                        }

                        footprints.postValue(toReturn)
                        favoritesState.postValue(Success)
                    }
                }
                    .onFailure {
                        if (BuildConfig.DEBUG) Log.d("$tag getFootprints", "onFailure: ${it.message}")
                        favoritesState.postValue(Failed(Error(application.getString(R.string.error_network))))
                    }
            }
        }
    }

    /**
     * Loads one profile into actionState. Unlike the actions below, it neither checks nor posts
     * Loading, so a call can start while another request on actionState is pending.
     */
    fun getUserData(uid: Int) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                runCatching {
                    apiRepository.getUserData(
                        preferenceRepository.getPreferenceString(application, "ONETIME_KEY"),
                        uid,
                        1
                    )
                }.onSuccess { response ->
                    val tempUser = response.body().splitFields()

                    // The whole body is split as one row. The first field must equal SUCCESS
                    // before any profile fields are read.
                    if (tempUser.isNotEmpty() && tempUser[0] == "SUCCESS") {
                        // Height and the three profileParam values fall back to -1 when not all
                        // digits. The flags are true only for the exact text "1", and age is
                        // derived from the birthday text in field 4.
                        val user = User(
                            userId = uid,
                            nickName = tempUser[1],
                            sexCd = tempUser[2].toInt(),
                            address = tempUser[3],
                            age = getAgeFromBirthday(tempUser[4]),
                            selfIntroduction = tempUser[5],
                            height = if (tempUser[6].isAllDigits()) tempUser[6].toInt() else -1,
                            profileParam1 = if (tempUser[7].isAllDigits()) tempUser[7].toInt() else -1,
                            profileParam2 = if (tempUser[8].isAllDigits()) tempUser[8].toInt() else -1,
                            profileParam3 = if (tempUser[9].isAllDigits()) tempUser[9].toInt() else -1,
                            imageUrl = tempUser[11],
                            videoUrl = tempUser[13],
                            isFavorite = tempUser[14] == "1",
                            isUnlimited = tempUser[15] == "1",
                            isReport = tempUser[16] == "1",
                            distance = tempUser[17].toDoubleOrNull() ?: 0.0,
                            distanceText = if (tempUser[17].toDoubleOrNull() != null) "" else tempUser[17],
                        )
                        if (BuildConfig.DEBUG) Log.d(tag, user.toString())
                        actionState.postValue(SuccessModel(user))
                    } else if (tempUser.size > 1 && tempUser[0] == "FAILED") {
                        val error = Error(
                            message = tempUser[1],
                            isPointError = tempUser.getOrNull(2) == "GERROR"
                        )
                        actionState.postValue(Failed(error))
                    } else {
                        // Anything else, including an empty body or a lone FAILED field, becomes
                        // the generic error.
                        actionState.postValue(Failed(Error(application.getString(R.string.error_common))))
                    }
                }.onFailure {
                    if (BuildConfig.DEBUG) Log.d("$tag getUserData", "onFailure: ${it.message}")
                    actionState.postValue(Failed(Error(application.getString(R.string.error_network))))
                }
            }
        }
    }

    /** For a thread opened without its partner: finds the partner's id, then loads them (getUserData). */
    fun getMessageUserId(messageId: Int) {
        // Runs the suspend function in viewModelScope, so it is cancelled when the ViewModel is
        // cleared; no dispatcher switch happens here.
        viewModelScope.launch { getMessageUserIdCoroutine(messageId) }
    }

    /**
     * Block, removeFavorite and report share this Loading guard on actionState, so only one of
     * them is started per pending Loading value.
     */
    fun block(uid: Int) {
        if (actionState.value == Loading) return
        actionState.postValue(Loading)

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                runCatching {
                    apiRepository.userBlock(
                        preferenceRepository.getPreferenceString(application, "ONETIME_KEY"), uid
                    )
                }.onSuccess { response ->
                    response.body().splitFields().let { body ->
                        when {
                            // A bare SUCCESS is enough; BlockResult tells observers which action
                            // succeeded.
                            body.isNotEmpty() && body[0] == "SUCCESS" -> {
                                actionState.postValue(SuccessModel(BlockResult()))
                            }
                            // FAILED needs a second field to serve as the message; "FAILED" alone
                            // falls to the generic error instead.
                            body.size > 1 && body[0] == "FAILED" -> {
                                actionState.postValue(Failed(Error(message = body[1])))
                            }
                            else -> {
                                actionState.postValue(Failed(Error(application.getString(R.string.error_common))))
                            }
                        }
                    }
                }
                    .onFailure {
                        if (BuildConfig.DEBUG) Log.d("$tag block", "onFailure: ${it.message}")
                        actionState.postValue(Failed(Error(application.getString(R.string.error_network))))
                    }
            }
        }
    }

    /**
     * Follows the same request and reply pattern as block, but with the favourite-removal
     * endpoint.
     */
    fun removeFavorite(uid: Int) {
        if (actionState.value == Loading) return
        actionState.postValue(Loading)

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                runCatching {
                    apiRepository.removeFavorite(
                        preferenceRepository.getPreferenceString(application, "ONETIME_KEY"), uid
                    )
                }.onSuccess { response ->
                    response.body().splitFields().let { body ->
                        when {
                            body.isNotEmpty() && body[0] == "SUCCESS" -> {
                                // isRemove = true marks the favourite result as a removal for
                                // observers of actionState.
                                actionState.postValue(SuccessModel(FavoriteResult(isRemove = true)))
                            }
                            body.size > 1 && body[0] == "FAILED" -> {
                                actionState.postValue(Failed(Error(message = body[1])))
                            }
                            else -> {
                                actionState.postValue(Failed(Error(application.getString(R.string.error_common))))
                            }
                        }
                    }
                }
                    .onFailure {
                        if (BuildConfig.DEBUG) Log.d("$tag removeFavorite", "onFailure: ${it.message}")
                        actionState.postValue(Failed(Error(application.getString(R.string.error_network))))
                    }
            }
        }
    }

    /**
     * Sends the report through the repository's sendWarning call and answers with ReportResult on
     * success.
     */
    fun report(uid: Int) {
        if (actionState.value == Loading) return
        actionState.postValue(Loading)

        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                runCatching {
                    apiRepository.sendWarning(
                        preferenceRepository.getPreferenceString(application, "ONETIME_KEY"), uid
                    )
                }.onSuccess { response ->
                    response.body().splitFields().let { body ->
                        when {
                            body.isNotEmpty() && body[0] == "SUCCESS" -> {
                                actionState.postValue(SuccessModel(ReportResult()))
                            }
                            // As in block, a FAILED reply without a message field is treated as an
                            // unrecognised body.
                            body.size > 1 && body[0] == "FAILED" -> {
                                actionState.postValue(Failed(Error(message = body[1])))
                            }
                            else -> {
                                actionState.postValue(Failed(Error(application.getString(R.string.error_common))))
                            }
                        }
                    }
                }
                    .onFailure {
                        if (BuildConfig.DEBUG) Log.d("$tag report", "onFailure: ${it.message}")
                        // Exceptions from sendWarning clear Loading with the network error, so the
                        // actions can be started again.
                        actionState.postValue(Failed(Error(application.getString(R.string.error_network))))
                    }
            }
        }
    }

}

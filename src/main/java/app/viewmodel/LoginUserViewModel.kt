/*
 * Loads the signed-in user's profile from the API and publishes it through two LiveData streams:
 * stateLiveData carries Loading, Success or Failed, and userLiveData carries the parsed LoginUser.
 * loadLoginUserData is the entry point. It guards against overlapping requests, and then
 * getLoginUserData makes the network call on the IO dispatcher with the stored one-time key. The
 * reply is split into tab rows whose positions map to fixed profile fields. Parsing also records
 * in preferences whether the profile is unregistered, and isRegistCodeTwo reads that value back.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.support.ParcelAndColorUtils
import com.telvevex.unison.R
import com.telvevex.unison.service.model.Error
import com.telvevex.unison.service.model.LoginUser
import com.telvevex.unison.service.model.State
import com.telvevex.unison.service.repository.ApiRepository
import com.telvevex.unison.service.repository.SharedPreferenceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.support.splitTabRows
import app.ui.Logger

class LoginUserViewModel(myApplication: Application) : AndroidViewModel(myApplication) {

    // ----------------------------
    // Attributes
    // ----------------------------
    private val application: Application = myApplication
    val apiRepository: ApiRepository? = ApiRepository.Factory.getInstance()
    val preferenceRepository = SharedPreferenceRepository()

    @JvmField
    var stateLiveData = MutableLiveData<State?>()

    var userLiveData = MutableLiveData<LoginUser?>()
    /** The same stream as userLiveData (BillingFragment reads it under this name). */
    val loginData get() = userLiveData


    /**
     * Loading is set synchronously, through the main-thread value setter, before the launch. A
     * second call made while a request is in flight therefore returns at the guard instead of
     * starting another request. The state leaves Loading only when the background work posts
     * Success or Failed.
     */
    fun loadLoginUserData() {
        if (stateLiveData.value == State.Loading) return
        stateLiveData.value = State.Loading
        getLoginUserData()
    }

    /**
     * True only when the stored USER_REGIST_CD equals 2; getLoginUserData stores 1 there when the
     * nickname comes back blank.
     */
    fun isRegistCodeTwo(): Boolean {
        return preferenceRepository.getPreferenceInt(application, "USER_REGIST_CD") == 2
    }

    // ----------------------------
    // Private logic
    // ----------------------------
    private fun getLoginUserData() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val result = runCatching {
                    // A null apiRepository (through !!) or an exception from the call lands in
                    // result.onFailure rather than in this branch.
                    apiRepository!!.getLoginUserData(preferenceRepository.getPreferenceString(application, "ONETIME_KEY"), 1)
                }
                if (result.isSuccess) {
                    val value = splitTabRows(result.getOrThrow().body() as String)
                    if (value.isNotEmpty() && value[0] == "SUCCESS") {
                        val loginUser = LoginUser()
                        loginUser.nickname = value[1]
                        // A blank nickname means the profile is not registered yet
                        if (loginUser.nickname.isBlank()) {
                            preferenceRepository.setPreference(application, "USER_REGIST_CD", 1)
                            loginUser.registCd = 1
                        } else
                            loginUser.registCd = 2
                        // Numeric fields are converted only when isAllDigits accepts the text;
                        // otherwise the LoginUser keeps its default. For example, a value[10] of
                        // "170" sets height to 170.
                        if (ParcelAndColorUtils.isAllDigits(value[2]))
                            loginUser.sexCd = value[2].toInt()
                        // The reply's positions are fixed: indexes 4, 5 and 17 to 23 are not read,
                        // and coin and point come from 24 and 25.
                        loginUser.address = value[3]
                        loginUser.birthday = value[6]
                        loginUser.mailAddress = value[7]
                        loginUser.password = value[8]
                        loginUser.selfIntroduction = value[9]
                        if (ParcelAndColorUtils.isAllDigits(value[10]))
                            loginUser.height = value[10].toInt()
                        if (ParcelAndColorUtils.isAllDigits(value[11]))
                            loginUser.profileParam1 = value[11].toInt()
                        if (ParcelAndColorUtils.isAllDigits(value[12]))
                            loginUser.profileParam2 = value[12].toInt()
                        if (ParcelAndColorUtils.isAllDigits(value[13]))
                            loginUser.profileParam3 = value[13].toInt()
                        loginUser.imageUrl = value[14]
                        loginUser.videoUrl = value[15]
                        if (ParcelAndColorUtils.isAllDigits(value[16]))
                            loginUser.pointAndCoin = value[16].toInt()
                        if (ParcelAndColorUtils.isAllDigits(value[24]))
                            loginUser.coin = value[24].toInt()
                        if (ParcelAndColorUtils.isAllDigits(value[25]))
                            loginUser.point = value[25].toInt()
                        userLiveData.postValue(loginUser)
                        this@LoginUserViewModel.stateLiveData.postValue(State.Success)
                    } else {
                        // Any non-SUCCESS status, including an empty reply, reads index 1 here and
                        // falls back to the common error without it.
                        this@LoginUserViewModel.stateLiveData.postValue(State.Failed(Error(value.getOrElse(1) { application.getString(R.string.error_common) })))
                    }
                }
                // Only an exception from the request reaches here. It is logged and reported with
                // the network error string, which differs from the common error used for an
                // unrecognised reply.
                result.onFailure {
                    ParcelAndColorUtils.Log("h", "onFailure ${it.message}", " getLoginUserData")
                    this@LoginUserViewModel.stateLiveData.postValue(State.Failed(Error(application.getString(R.string.error_network))))
                }
            }
        }
    }

    companion object {
        const val defaultCode: Int = 0
    }
}

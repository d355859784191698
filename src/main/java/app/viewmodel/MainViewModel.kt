package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.support.isAllDigits
import app.support.splitTabRows
import app.ui.Logger
import app.ui.MultiCallback
import com.google.firebase.messaging.FirebaseMessaging
import com.telvevex.unison.service.model.NewsWindow
import com.telvevex.unison.service.model.State
import com.telvevex.unison.service.repository.ApiRepository
import com.telvevex.unison.service.repository.SharedPreferenceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Activity-wide state of the main screen: the unread badge, the news window, the campaign banner,
 * the help list and the push token.
 */
class MainViewModel(val myApplication: Application) : AndroidViewModel(myApplication) {

    @JvmField val application: Application = myApplication
    @JvmField val context: Application = myApplication
    val apiRepository: ApiRepository = ApiRepository.getInstance()
    val preferenceRepository = SharedPreferenceRepository()
    @JvmField val preferences = preferenceRepository

    @JvmField val helpList = MutableLiveData<List<List<String>>>()
    /** URL of the campaign banner page; an empty string hides the banner. */
    val campaignBanner = MutableLiveData<String>()
    /** True while there are unread messages or notices (the footer badge). */
    val hasUnread = MutableLiveData<Boolean>()
    /** State.SuccessModel(NewsWindow) telling whether the news window is to be shown. */
    val newsWindow = MutableLiveData<State>()

    /**
     * Reads the unread count for the badge, then whether there are unseen notices for the news
     * window. A failed call leaves its value as it was.
     */
    fun gainUnreadCount() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val otp = preferenceRepository.getPreferenceString(application, "ONETIME_KEY")
                loadUnreadCount(otp)
                runCatching { apiRepository.checkInformations(otp) }.onSuccess {
                    val row = splitTabRows(it.body())
                    if (row.size >= 2 && row[0] == "SUCCESS")
                        newsWindow.postValue(State.SuccessModel(NewsWindow(row[1] == "1")))
                }.onFailure { Logger.d(it, TAG, "checkInformations") }
            }
        }
    }

    /** Reads the unread count again for the footer badge (screens call this when they open). */
    fun refresh() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                loadUnreadCount(preferenceRepository.getPreferenceString(application, "ONETIME_KEY"))
            }
        }
    }

    private suspend fun loadUnreadCount(otp: String) {
        runCatching { apiRepository.getUnreadCount(otp) }.onSuccess {
            val row = splitTabRows(it.body())
            if (row.size >= 2 && row[0] == "SUCCESS" && row[1].isAllDigits())
                hasUnread.postValue(row[1].toInt() > 0)
        }.onFailure { Logger.d(it, TAG, "gainUnreadCount") }
    }

    fun getCampainBanner() {
        viewModelScope.launch { CampaignBannerCoroutine(this@MainViewModel)() }
    }

    /** Asks for the push token; MultiCallback.onComplete sends it when it changed. */
    fun getFirebaseInstance() {
        FirebaseMessaging.getInstance().token.addOnCompleteListener(MultiCallback(0, this))
    }

    companion object {
        val TAG: String = MainViewModel::class.java.simpleName
    }
}

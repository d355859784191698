/*
 * Fetches an RSS feed in two steps and reports each step through the single state LiveData.
 * loadRss gets InitialData and keeps its onetime_key, and getTimeline then sends that key to fetch
 * the timeline. Both methods share one guard, so while state is Loading any further call of either
 * is dropped. The work runs on the IO dispatcher, and the result comes back through postValue as
 * SuccessModel or Failed.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.support.getLanguageTag
import app.ui.Logger as AppLogger
import com.telvevex.unison.R
import com.telvevex.unison.service.model.Error
import com.telvevex.unison.service.model.State
import com.telvevex.unison.service.repository.RssRepository
import com.telvevex.unison.service.repository.SharedPreferenceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RssViewModel(myApplication: Application): AndroidViewModel(myApplication) {
    @JvmField val application = myApplication
    val rssRepository = RssRepository.Factory.getInstance()
    val preferenceRepository = SharedPreferenceRepository()

    val state = MutableLiveData<State>()

    /**
     * Empty until a loadRss call succeeds, so a getTimeline call before that sends the empty key.
     */
    private var timelineKey = ""


    fun getTimeline() {
        // Loading is set on the calling thread before the launch, which makes a second call return
        // at once; the later postValue replaces it.
        if (state.value == State.Loading) return
        state.value = State.Loading
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                kotlin.runCatching {
                    rssRepository.getTimeline(
                        1,timelineKey,"arrival"
                    )
                }
                    .onSuccess { rssTimeline ->
                        if (rssTimeline.resc>0) {
                            // A positive resc means the server refused, shown as the common error,
                            // while a call that throws lands in onFailure and is shown as the
                            // network error.
                            state.postValue(State.Failed(Error(application.getString(R.string.error_common))))
                        } else {
                            state.postValue(State.SuccessModel(rssTimeline))
                        }
                    }
                    .onFailure {
                        // The exception goes to the logger, and the user sees only the generic
                        // network message.
                        AppLogger.d(it, "n0", " getTimeline")
                        state.postValue(State.Failed(Error(application.getString(R.string.error_network))))
                    }
            }
        }
    }

    /**
     * Asks the feed for this install's key (unique_id = pref RSS_UUID) and posts the InitialData,
     * on which the list screen calls load(). Pull-to-refresh passes true, the first load false;
     * both ask again, so a refresh also renews the key.
     */
    fun loadRss(isRefresh: Boolean) {
        if (state.value == State.Loading) return
        state.value = State.Loading
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                kotlin.runCatching {
                    // Apart from the stored RSS_UUID and the device language tag, every argument
                    // is a fixed literal.
                    rssRepository.getInitialData(
                        1, preferenceRepository.getPreferenceString(application, "RSS_UUID"), 1, "1.1.0.0", getLanguageTag()
                    )
                }
                    .onSuccess { initialData ->
                        if (initialData.resc > 0) {
                            state.postValue(State.Failed(Error(application.getString(R.string.error_common))))
                        } else {
                            // The key goes with every timeline request.
                            timelineKey = initialData.onetime_key
                            state.postValue(State.SuccessModel(initialData))
                        }
                    }
                    .onFailure {
                        AppLogger.d(it, "n0", " getInitialData")
                        state.postValue(State.Failed(Error(application.getString(R.string.error_network))))
                    }
            }
        }
    }

    /** Loads the timeline with the key loadRss got. */
    fun load() = getTimeline()

    companion object {
        const val DEFAULT_CODE = 0
    }
}

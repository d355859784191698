package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.ui.AppLogger
import com.telvevex.unison.R
import com.telvevex.unison.service.model.Error
import com.telvevex.unison.service.model.State
import com.telvevex.unison.service.repository.RssRepository
import com.telvevex.unison.service.repository.SharedPreferenceRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RssViewModel(myApplication: Application): AndroidViewModel(myApplication) {
    private val application = myApplication
    val rssRepository = RssRepository.Factory.getInstance()
    val preferenceRepository = SharedPreferenceRepository()

    private val state = MutableLiveData<State>()

    private var timelineId = ""


    /**
     * Skips the call while a load is running, so only one request is in flight. The guard and the
     * Loading write both run on the caller's thread before the coroutine starts.
     */
    fun getTimeline() {
        if (state.value == State.Loading) return
        state.value = State.Loading
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                kotlin.runCatching {
                    rssRepository.getTimeline(
                        1,timelineId,"arrival"
                    )
                }
                    .onSuccess { rssTimeline ->
                        if (rssTimeline.resc>0) {
                            state.value = State.Failed(Error(application.getString(R.string.error_common)))
                        } else {
                            state.value = State.SuccessModel(rssTimeline)
                        }
                    }
                    .onFailure {
                        // Any exception from the call, including a parse failure, is reported as a
                        // network error.
                        AppLogger.d(it, "n0", " getTimeline")
                        state.value = State.Failed(Error(application.getString(R.string.error_network)))
                    }
            }
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}

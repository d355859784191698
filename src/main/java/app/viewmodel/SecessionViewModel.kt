/*
 * Holds the account-deletion screen's state in two LiveData streams, one for the offered reasons
 * and one for the deletion, beside the application, the ApiRepository from getInstance and a
 * preference repository; nothing here posts to either stream.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.telvevex.unison.service.model.State
import com.telvevex.unison.service.repository.ApiRepository
import com.telvevex.unison.service.repository.SharedPreferenceRepository

/** Account deletion: the reasons offered and the deletion itself. */
class SecessionViewModel(val myApplication: Application) : AndroidViewModel(myApplication) {

    @JvmField val application: Application = myApplication
    val apiRepository: ApiRepository = ApiRepository.getInstance()
    val preferenceRepository = SharedPreferenceRepository()

    /** Reasons: Loading, SuccessModel(SecessionOptions) or Failed. */
    @JvmField val stateLiveData = MutableLiveData<State>()
    /** Deletion: Loading, SuccessModel(SecessionResult) or Failed. */
    @JvmField val executeLiveData = MutableLiveData<State>()
    /**
     * state is the same object as executeLiveData, as is executeState below, so observers of
     * either see deletion states, not reasons.
     */
    @JvmField val state = executeLiveData
    val executeState get() = executeLiveData

    companion object {
        val TAG: String = SecessionViewModel::class.java.simpleName
    }
}

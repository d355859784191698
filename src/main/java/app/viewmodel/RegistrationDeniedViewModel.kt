package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.telvevex.unison.service.model.State
import com.telvevex.unison.service.model.User
import com.telvevex.unison.service.repository.ApiRepository
import com.telvevex.unison.service.repository.SharedPreferenceRepository

/** The screen shown when registration is refused: sample users and the inspection content. */
class RegistrationDeniedViewModel(val myApplication: Application) : AndroidViewModel(myApplication) {

    @JvmField val application: Application = myApplication
    val apiRepository: ApiRepository = ApiRepository.getInstance()
    val preferenceRepository = SharedPreferenceRepository()

    /** Sample users shown in the grid. */
    @JvmField val dummyUsers = MutableLiveData<List<User>>()
    /** SuccessModel(Inspection) or SuccessModel(IntroduceApplications), or Failed. */
    @JvmField val contentState = MutableLiveData<State>()
    val state get() = contentState
    val errorState get() = contentState

    companion object {
        val TAG: String = RegistrationDeniedViewModel::class.java.simpleName
        val LOG_TAG: String = TAG
    }
}

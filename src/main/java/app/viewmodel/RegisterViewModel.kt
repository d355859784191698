package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.telvevex.unison.service.model.State
import com.telvevex.unison.service.repository.ApiRepository
import com.telvevex.unison.service.repository.SharedPreferenceRepository

/**
 * The registration shared by the register screens: the state of the request and what was
 * registered, shown again on the profile screen.
 */
class RegisterViewModel(val myApplication: Application) : AndroidViewModel(myApplication) {

    @JvmField val application: Application = myApplication
    val apiRepository: ApiRepository = ApiRepository.getInstance()
    val preferenceRepository = SharedPreferenceRepository()

    /** Loading, SuccessModel(RegistrationResult / ModifyUserResult) or Failed. */
    @JvmField val state = MutableLiveData<State>()
    val stateLiveData get() = state

    /** Registered values, set by registrationCoroutine once the server accepted them. */
    @JvmField var prefecture = ""
    @JvmField var userName = ""
    @JvmField var age = 0
    var address: String
        get() = prefecture
        set(value) { prefecture = value }
    var nickname: String
        get() = userName
        set(value) { userName = value }

    companion object {
        val TAG: String = RegisterViewModel::class.java.simpleName
    }
}

/*
 * Runs initInspection, then initUser, on the IO dispatcher and stops at the first one that returns
 * false, posting nothing in that case; postValue is used because this code runs off the main
 * thread.
 */
package app.viewmodel

import com.telvevex.unison.service.model.State
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 起動,ログインに必要もろもろ
 */
internal suspend fun StartupViewModel.registrationLoginCoroutine() {
    withContext(Dispatchers.IO) {
        if (!initInspection()) return@withContext
        if (!initUser()) return@withContext

        // State.SuccessModelリスナに初期化完了を通知する
        state.postValue(State.SuccessModel(startup))
    }
}

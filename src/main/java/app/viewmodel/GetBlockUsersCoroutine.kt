@file:JvmName("GetBlockUsersCoroutine")

package app.viewmodel

import android.text.TextUtils
import android.util.Log
import app.support.isAllDigits
import app.support.splitTabRows
import com.telvevex.unison.R
import com.telvevex.unison.service.model.Error
import com.telvevex.unison.service.model.State
import com.telvevex.unison.service.model.User
import com.telvevex.unison.service.model.Users
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Fetches the block list and posts either the parsed users or a failure to favoritesState.
 */
suspend fun UserViewModel.getBlockUsersCoroutine() {
    withContext(Dispatchers.IO) {
        runCatching {
            val oneTimeKey = preferenceRepository.getPreferenceString(myApplication, "ONETIME_KEY")

            apiRepository.userBlockList(oneTimeKey)
        }.onSuccess { rawResponse ->
            val userData = rawResponse.body()
            // One row per line, columns split by splitTabRows
            val rows = arrayListOf<List<String>>()
            // A null or empty body leaves rows empty, which later posts success with an empty
            // list.
            if (!TextUtils.isEmpty(userData) && userData != null) {
                // Each line becomes one row; a trailing newline yields an empty last row that must
                // be skipped in the loop below.
                userData.split(("\n")).forEach { row ->
                    val values = splitTabRows(row)
                    rows += values
                }
            }

            // Only the first row is checked for "FAILED"; its second field, if any, is taken as
            // the message.
            if (rows.isNotEmpty() && rows[0][0] == "FAILED") {
                favoritesState.postValue(
                    State.Failed(
                        Error(
                            message = rows[0].getOrElse(1) { myApplication.getString(R.string.error_common) }
                        )
                    )
                )
            } else {
                val users: ArrayList<User> = ArrayList()
                rows.forEach {
                    if (it.isEmpty()) return@forEach
                    // Non-numeric ids and photo numbers become 0 rather than failing the whole
                    // list.
                    val userId = if (it[0].isAllDigits()) { it[0].toInt() } else { 0 }
                    val userName = it[1]
                    // Each row needs at least four fields, otherwise indexing throws inside
                    // onSuccess.
                    val userPhotoNum = if (it[2].isAllDigits()) { it[2].toInt() } else { 0 }
                    val userProfile = it[3]
                    val item = User(userId, userPhotoNum, userName, thumbnailUrl = userProfile)
                    users.add(item)
                }
                favoritesState.postValue(State.SuccessModel(Users(users)))
            }
        }.onFailure { e ->
            val tag = "d1 getBlockUsers"
            Log.e(tag, "onFailure: ${e.message}")
            favoritesState.postValue(
                State.Failed(
                    Error(message = myApplication.getString(R.string.error_network))
                )
            )
        }
    }
}

/** Java: GetBlockUsersCoroutine.launchGetBlockUsersCoroutine(vm). */
fun launchGetBlockUsersCoroutine(viewModel: UserViewModel): Job =
    viewModel.viewModelScope.launch { viewModel.getBlockUsersCoroutine() }

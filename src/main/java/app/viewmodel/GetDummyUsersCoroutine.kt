/*
 * Fetches a text list from the repository on the IO dispatcher and parses it into rows of fields.
 * It makes one User from the trimmed first field of each row, used as the thumbnail URL, and posts
 * the list to the view model's dummyUsers LiveData. The top-level launcher starts it in the view
 * model's scope for Java callers. A thrown exception is only logged, so nothing is posted in that
 * case.
 */
package app.viewmodel

import android.text.TextUtils
import app.support.ParcelAndColorUtils
import app.ui.Logger as ErrorLogger
import com.telvevex.unison.service.model.User
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.support.splitTabRows

class GetDummyUsersCoroutine(private val viewModel: RegistrationDeniedViewModel) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) {
            runCatching {
                viewModel.apiRepository.inspectImageList()
            }.onSuccess {
                val body = it.body()
                // One row per line, each line split into its fields
                val rows = ArrayList<List<String>>()
                if (!TextUtils.isEmpty(body) && body != null) {
                    for (line in body.split("\n")) {
                        // Blank lines, such as the one after a trailing newline, are skipped so
                        // they never become a User.
                        if (line.isBlank()) continue
                        rows.add(ParcelAndColorUtils.splitTabRows(line))
                    }
                }
                val users = mutableListOf<User>()
                // For a body of two non-blank lines, two Users are posted. An empty body, or
                // "FAILED" as the first field of the first row, posts an empty list instead.
                if(rows.isNotEmpty() && rows[0][0] != "FAILED") {
                    users.addAll(rows.map { row ->
                        User(thumbnailUrl = row[0].trim())
                    })
                }
                // postValue is used because this runs off the main thread.
                viewModel.dummyUsers.postValue(users)
            }.onFailure {
                ErrorLogger.d(it,
                    "onFailure ",
                    "${RegistrationDeniedViewModel.TAG} getDummyUsers"
                )
            }
        }
    }
}

/** Java: GetDummyUsersCoroutineKt.launchGetDummyUsersCoroutine(vm). */
fun launchGetDummyUsersCoroutine(viewModel: RegistrationDeniedViewModel): Job =
    viewModel.viewModelScope.launch { GetDummyUsersCoroutine(viewModel)() }

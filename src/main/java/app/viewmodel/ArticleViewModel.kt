/*
 * Tracks the state of one article request. requestArticle publishes Loading and then launches
 * getArticleCoroutine in viewModelScope with the same id.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.telvevex.unison.service.model.State
import com.telvevex.unison.service.repository.ApiRepository
import com.telvevex.unison.service.repository.SharedPreferenceRepository
import kotlinx.coroutines.launch

/** Loads one article (terms of service 0, privacy policy 1, commercial-law notice 2). */
class ArticleViewModel(val myApplication: Application) : AndroidViewModel(myApplication) {

    val apiRepository: ApiRepository = ApiRepository.getInstance()
    val preferenceRepository = SharedPreferenceRepository()

    /** Loading, SuccessModel(Article) or Failed. */
    val stateLiveData = MutableLiveData<State>()
    /**
     * An alias that returns the same stateLiveData object.
     */
    val state get() = stateLiveData

    fun requestArticle(articleId: Int) {
        // LiveData.setValue must run on the main thread, so requestArticle must be called there;
        // observers get Loading before the coroutine starts.
        stateLiveData.value = State.Loading
        viewModelScope.launch { getArticleCoroutine(articleId) }
    }

    companion object {
        val TAG: String = ArticleViewModel::class.java.simpleName
    }
}

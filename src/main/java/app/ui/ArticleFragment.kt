/*
 * Shows one of three fixed articles, chosen by an integer code that newInstance stores in the
 * fragment arguments. onCreateView reads the code back, binds the layout with this fragment as its
 * view model, and picks the matching header image; an unknown code shows an error dialog and
 * returns the view without setting an image. onViewCreated then observes the view model state and
 * asks it to load the article for the same code. dismissHost hides the progress indicator on
 * either of the two known host activities.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.binding.FragmentArticleBinding
import app.dialog.AlertDialogFragment
import app.viewmodel.ArticleViewModel
import com.telvevex.unison.R
import com.telvevex.unison.view.ui.MainActivity
import com.telvevex.unison.view.ui.StartupActivity

class ArticleFragment : Fragment() {

    companion object {
        /**
         * アーティクルコードのデフォルト。
         */
        const val ARTICLE_CODE_DEFAULT = 0

        /**
         * アーティクルコードの取得に使用するバンドルのキー。
         */
        private const val ARG_ARTICLE_CODE = "ARG_ARTICLE_CD"

        /**
         * アーティクルコードを指定して生成する。
         *
         * @param articleCd アーティクルコード
         */
        fun newInstance(articleCd: Int): ArticleFragment {
            // The code goes in the arguments bundle rather than a field, so the framework keeps it
            // when it recreates the fragment.
            return ArticleFragment().apply {
                arguments = bundleOf(
                    ARG_ARTICLE_CODE to articleCd
                )
            }
        }
    }

    lateinit var binding: FragmentArticleBinding

    /**
     * Filled only in onCreateView, so onViewCreated depends on onCreateView having run first to
     * request the right article.
     */
    private var articleCode = ARTICLE_CODE_DEFAULT

    /**
     * viewModels() scopes the view model to this fragment, so each instance gets its own state.
     */
    private val viewModel: ArticleViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate<FragmentArticleBinding>(
            inflater, R.layout.fragment_article, container, false
        ).apply {
            this.lifecycleOwner = this@ArticleFragment
            // The layout variable receives the fragment itself, not ArticleViewModel.
            setViewModel(this@ArticleFragment)
        }

        // A missing key falls back to 0, the terms of service header; for example newInstance(1)
        // leads to the privacy policy header.
        this.articleCode = requireArguments().getInt(ARG_ARTICLE_CODE, ARTICLE_CODE_DEFAULT)

        var iconId = 0
        when (this.articleCode) {
            0 -> iconId = R.drawable.header_terms_of_service
            1 -> iconId = R.drawable.header_privacy_policy
            2 -> iconId = R.drawable.header_trade_law
            else -> {
                // 想定外のアーティクルコードの場合、エラーメッセージを表示して戻る
                val dialog = AlertDialogFragment.newInstance(getString(R.string.error_common))
                // Shown with an empty tag on the parent fragment manager.
                dialog.show(parentFragmentManager, "")
                // Returns early, so iconView keeps whatever image the layout defines.
                return binding.root
            }
        }

        binding.iconView.setImageResource(iconId)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // ScreenObserver type 0 shows the article in titleView and hides the host's progress; it
        // follows the state only while the view exists.
        viewModel.state.observe(viewLifecycleOwner, ScreenObserver(0, this))

        // データの取得開始
        viewModel.requestArticle(articleCode)
    }

    /**
     * A null activity or any other host type does nothing.
     */
    fun dismissHost() {
        when (val host = activity) {
            is StartupActivity -> host.hideProgress()
            is MainActivity -> host.hideProgress()
        }
    }
}

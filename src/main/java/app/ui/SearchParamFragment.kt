/*
 * Shows a picker for one SearchParam taken from the fragment arguments. For WORD it shows a text
 * field prefilled with ARG_SEARCH_TEXT. For any other value it lists the strings from
 * searchParam.getList. A tap posts a fragment result under ARG_REQUEST_KEY with the parameter and
 * the tapped position, then removes the fragment. Factory always sets the request key to
 * "KEY_SEARCH_PARAM", so the parent must listen on that key.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ProfileListAdapter as SelectProfileAdapter
import app.binding.FragmentSelectSearchParamBinding
import com.telvevex.unison.R
import com.telvevex.unison.service.model.SearchParam
import com.telvevex.unison.view.ui.MainActivity

/**
 * 検索パラメータを選択するフラグメント
 */
class SearchParamFragment : Fragment() {
    lateinit var binding: FragmentSelectSearchParamBinding
    /**
     * Read from arguments in onCreateView, so it is unset before the view is created.
     */
    lateinit var searchParam: SearchParam
    /**
     * Created only for non-WORD parameters, and reading it in the WORD case throws.
     */
    lateinit var selectProfileListAdapter: SelectProfileAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // リソースファイルの情報を画面にインフレート(結合)する
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_select_search_param, container, false
        )
        // Fragment をレイアウトにバインドする
        binding.viewModel = this
        // ナビゲーションアイコンの更新
        (activity as MainActivity).apply {
            updateNaviIcons(3)
            setWebVisible(true)
        }
        // 引数取得
        searchParam = requireArguments().getSerializable("ARG_SEARCH_PARAM") as SearchParam
        binding.footerText.text = searchParam.getTitle(requireContext())
        // 単語検索の場合
        if (searchParam == SearchParam.WORD) {
            binding.searchText.visibility = View.VISIBLE
            binding.searchText.setText(requireArguments().getString("ARG_SEARCH_TEXT"))
            // 単語検索用の領域を表示する
            binding.titleText.visibility = View.VISIBLE
            // 単語検索以外の場合
        } else {
            //アダプタークリック時
            selectProfileListAdapter = object : SelectProfileAdapter() {
                // A missing or blank request key skips the result, but the fragment is removed
                // either way; tapping the third row sends RESULT_SELECT_POSITION 2.
                override fun onItemClick(position: Int) {
                    if (!requireArguments().getString("ARG_REQUEST_KEY", "")
                            .isBlank()
                    ) {
                        this@SearchParamFragment.setFragmentResult(
                            requireArguments().getString("ARG_REQUEST_KEY", ""),
                            bundleOf(
                                "RESULT_SEARCH_PARAM" to searchParam,
                                "RESULT_SELECT_POSITION" to position
                            )
                        )
                    }
                    // Removed without a back stack entry, so back does not reopen the picker.
                    val transaction = parentFragmentManager.beginTransaction()
                    transaction.remove(this@SearchParamFragment)
                    transaction.commit()
                }
            }

            // アダプターにリストをセット
            val list: List<String> = searchParam.getList(requireContext())
            selectProfileListAdapter.items = list
            binding.recyclerView.adapter = selectProfileListAdapter
            binding.recyclerView.layoutManager =
                LinearLayoutManager(
                    context,
                    LinearLayoutManager.VERTICAL,
                    false
                )
            binding.recyclerView.setHasFixedSize(true)
        }
        return binding.root
    }

    /**
     * ファクトリークラス
     */
    object Factory {
        /**
         * The request key is fixed here, while the search text may be empty for non-WORD
         * parameters because only the WORD branch reads it.
         */
        @JvmStatic
        fun newInstance(
            searchParam: SearchParam, searchText: String,
        ): SearchParamFragment {
            return SearchParamFragment().apply {
                arguments = bundleOf(
                    "ARG_REQUEST_KEY" to "KEY_SEARCH_PARAM",
                    "ARG_SEARCH_PARAM" to searchParam,
                    "ARG_SEARCH_TEXT" to searchText
                )
            }
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }
}

package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.SearchSettingAdapter
import app.binding.FragmentSearchSettingBindingImpl
import app.viewmodel.PointViewModel
import app.viewmodel.SearchViewModel
import app.viewmodel.setSearchPointRequestCoroutine
import com.telvevex.unison.R
import com.telvevex.unison.service.model.SearchParam
import com.telvevex.unison.service.model.SearchSetting
import com.telvevex.unison.service.repository.SharedPreferenceRepository
import com.telvevex.unison.view.ui.MainActivity
import kotlinx.coroutines.launch

/**
 * 検索条件を設定するフラグメント。Rows show the SEARCH_PARAM_* preferences; a row opens
 * SearchParamFragment, whose pick comes back under KEY_SEARCH_PARAM (SearchResultListener). The
 * save button (FragmentSearchSettingBindingImpl) writes the settings back and returns to ARG_FROM's screen.
 */
class SearchSettingFragment : Fragment() {
    lateinit var binding: FragmentSearchSettingBindingImpl
    lateinit var searchSettingListAdapter: SearchSettingAdapter
    /**
     * Lazies, not delegates: the binding reads searchViewModel.value and viewModel.value.
     */
    val searchViewModel = activityViewModels<SearchViewModel>()
    val viewModel = viewModels<PointViewModel>()
    var settings: MutableList<SearchSetting> = mutableListOf()
    /**
     * The first pick of a range (minimum age or height), kept until the maximum comes back.
     */
    var selectedPosition = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_setting, container, false)
        binding.setFragment(this)
        (activity as MainActivity).apply {
            updateNaviIcons(3)
            setWebVisible(true)
        }
        settings = loadSettings()
        searchSettingListAdapter = object : SearchSettingAdapter() {
            override fun onSettingClick(index: Int) {
                showParamFragment(paramOf(settings[index].type))
            }
        }
        searchSettingListAdapter.settings = settings
        binding.recyclerView.adapter = searchSettingListAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        setFragmentResultListener("KEY_SEARCH_PARAM", SearchResultListener(this))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The search cost (action point type 1) is stored as the search's cost on save.
        val pointViewModel = viewModel.value
        pointViewModel.viewModelScope.launch { pointViewModel.setSearchPointRequestCoroutine() }
    }

    /**
     * Opens the picker of one parameter over this screen (the picker removes itself).
     */
    fun showParamFragment(searchParam: SearchParam) {
        val text = settings.firstOrNull { it.type == 10 }?.stringValue ?: ""
        parentFragmentManager.beginTransaction()
            .add(R.id.frontContainer, SearchParamFragment.Factory.newInstance(searchParam, text))
            .commit()
    }

    /**
     * Sets the values of the setting of this type; a negative second value leaves intValue2 alone.
     */
    fun updateSetting(type: Int, value1: Int, value2: Int) {
        for (setting in settings) {
            if (setting.type == type) {
                setting.intValue1 = value1
                if (value2 >= 0) setting.intValue2 = value2
            }
        }
        searchSettingListAdapter.settings = settings
        searchSettingListAdapter.notifyDataSetChanged()
    }

    private fun loadSettings(): MutableList<SearchSetting> {
        val context = requireContext().applicationContext
        val preferences = SharedPreferenceRepository()
        fun int(key: String) = preferences.getPreferenceInt(context, key)
        // The order of SearchParam: sex, age, area, height, params 1-4, attachment, word, order.
        return mutableListOf(
            SearchSetting(1, int("SEARCH_PARAM_SEX")),
            SearchSetting(2, int("SEARCH_PARAM_MIN_AGE"), int("SEARCH_PARAM_MAX_AGE")),
            SearchSetting(3, int("SEARCH_PARAM_AREA")),
            SearchSetting(4, int("SEARCH_PARAM_MIN_HEIGHT"), int("SEARCH_PARAM_MAX_HEIGHT")),
            SearchSetting(6, int("SEARCH_PARAM_PROF1")),
            SearchSetting(8, int("SEARCH_PARAM_PROF2")),
            SearchSetting(5, int("SEARCH_PARAM_PROF3")),
            SearchSetting(7, int("SEARCH_PARAM_PROF4")),
            SearchSetting(9, int("SEARCH_PARAM_ATTACHMENT")),
            SearchSetting(10, stringValue = preferences.getPreferenceString(context, "SEARCH_WORD") ?: ""),
            SearchSetting(11, int("SEARCH_PARAM_ORDER"))
        )
    }

    /**
     * The picker of a setting type, as SearchResultListener maps them back.
     */
    private fun paramOf(type: Int): SearchParam = when (type) {
        1 -> SearchParam.SEX
        2 -> SearchParam.MIN_AGE
        3 -> SearchParam.AREA
        4 -> SearchParam.MIN_HEIGHT
        5 -> SearchParam.PARAM3
        6 -> SearchParam.PARAM1
        7 -> SearchParam.PARAM4
        8 -> SearchParam.PARAM2
        9 -> SearchParam.ATTACHMENT
        10 -> SearchParam.WORD
        else -> SearchParam.ORDER
    }

    companion object {
        /**
         * @param from 1: back to SearchThumbnailFragment after saving, 2: back to SearchFragment
         */
        @JvmStatic
        fun newInstance(from: Int): SearchSettingFragment {
            return SearchSettingFragment().apply {
                arguments = bundleOf("ARG_FROM" to from)
            }
        }
    }
}

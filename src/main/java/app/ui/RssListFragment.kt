/*
 * Lists RSS entries in a vertical recycler list with dividers, where a click opens a detail
 * fragment for the entry's link and pull-to-refresh forces a reload. Once the view exists, the
 * fragment observes the view model's state, makes sure an RSS id is stored, and starts a load
 * unless one is already running.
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
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.RssAdapter
import app.binding.FragmentRssListBinding
import app.viewmodel.RssViewModel
import com.telvevex.unison.R
import com.telvevex.unison.service.model.Rss
import com.telvevex.unison.service.model.State
import com.telvevex.unison.view.ui.MainActivity
import java.util.UUID

class RssListFragment: Fragment() {
    lateinit var binding: FragmentRssListBinding
    /**
     * Scoped to this fragment, so it survives while the fragment waits on the back stack behind a
     * detail screen.
     */
    val viewModel: RssViewModel by viewModels()
    lateinit var rssAdapter: RssAdapter

    companion object {
        val TAG: String = RssListFragment::class.java.simpleName
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_rss_list, container, false)
        binding.viewModel = this
        (activity as MainActivity).updateNaviIcons(1)
        (activity as MainActivity).setWebVisible(true)

        rssAdapter = object: RssAdapter() {
            override fun onRssClick(rss: Rss) {
                parentFragmentManager.beginTransaction().apply {
                    // The entry's link is passed under ARG_URL, and adding the transaction to the
                    // back stack under TAG lets the back key return to this list.
                    replace(R.id.container,
                        RssDetailFragment().also { it.arguments = bundleOf("ARG_URL" to rss.url) })
                    addToBackStack(TAG)
                    commit()
                }
            }
        }
        binding.recyclerView.adapter = rssAdapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.addItemDecoration(androidx.recyclerview.widget.DividerItemDecoration(context, LinearLayoutManager.VERTICAL))
        // Pull-to-refresh passes true, while the first load passes false.
        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.loadRss(true) }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.state.observe(viewLifecycleOwner, ScreenObserver(14, this))
        // The RSS id is created once and then kept in the preferences
        if (viewModel.preferenceRepository.getPreferenceString(viewModel.application, "RSS_UUID").isBlank())
            viewModel.preferenceRepository.setPreference(viewModel.application, "RSS_UUID", UUID.randomUUID().toString())
        // If a load is already running, for example when the view is rebuilt after returning from
        // a detail screen, no second load is started and the observer receives that load's result.
        if (viewModel.state.value is State.Loading) return
        viewModel.loadRss(false)
    }
}

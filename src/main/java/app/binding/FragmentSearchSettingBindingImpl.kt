/*
 * Binds the search settings layout, mapping a root LinearLayout, four image buttons and a
 * RecyclerView into six slots, with only the RecyclerView found by id. ClickListeners 1 to 4 send
 * taps to onClick. Result opens the MainActivity settings screen, and search and filter swap the
 * container to the thumbnail or list fragment. Sort writes every entry of the fragment's settings
 * to preferences, resets the search view model's lists and navigates by the ARG_FROM argument.
 * setFragment raises 0x1, while the constructor and invalidateAll raise 0x2, the only bit that
 * makes executeBindings attach listeners.
 */
package app.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import callback.ClickListener
import app.ui.SearchFragment
import app.ui.SearchSettingFragment
import app.ui.SearchThumbnailFragment
import com.telvevex.unison.R
import com.telvevex.unison.view.ui.MainActivity
import com.telvevex.unison.BR

class FragmentSearchSettingBindingImpl private constructor(
    view: View,
    bindings: Array<out Any?>
) : FragmentSearchSettingBinding(view, bindings[5] as RecyclerView),
    ClickListener.ClickHandler {

    /**
     * Six slots: 0 to 4 are the root and the four buttons, and slot 5 is the RecyclerView found by
     * id.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 6, null, SPARSE_INT_ARRAY))

    val resultButton: android.widget.ImageView
    val searchButton: android.widget.ImageView
    val filterButton: android.widget.ImageView
    val sortButton: android.widget.ImageView

    // bit 1: view model changed, bit 2: click listeners not bound yet
    var dirtyFlags: Long = -1L

    /**
     * Ids map to buttons as 1 result, 2 search, 3 filter, 4 sort.
     */
    val listenerTwo = ClickListener(this, 2)
    val listenerThree = ClickListener(this, 3)
    val listenerOne = ClickListener(this, 1)
    val listenerFour = ClickListener(this, 4)

    /**
     * The parameter is stored in fragment, and the change is announced as BR.fragment, the same id
     * setVariable accepts.
     */
    override fun setFragment(viewModel: SearchSettingFragment?) {
        this.fragment = viewModel
        synchronized(this) {
            dirtyFlags = dirtyFlags or 1
        }
        notifyPropertyChanged(BR.fragment)
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    public override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setFragment during binding
            // triggers another pass.
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        if ((dirtyFlags and 0x2L) != 0L) {
            this.resultButton.setOnClickListener(listenerOne)
            this.searchButton.setOnClickListener(listenerTwo)
            this.filterButton.setOnClickListener(listenerThree)
            this.sortButton.setOnClickListener(listenerFour)
        }
    }

    override fun onClick(view: View?, action: Int) {
        when(action) {
            1 -> {
                fragment?.let {
                    (it.activity as MainActivity).showSettingsFragment()
                }
            }
            2 -> {
                fragment?.let {
                    val transaction = it.parentFragmentManager.beginTransaction()
                    transaction.replace(R.id.container, SearchThumbnailFragment())
                    transaction.commit()
                }
            }
            3 -> {
                fragment?.let {
                    val transaction = it.parentFragmentManager.beginTransaction()
                    transaction.replace(R.id.container, SearchFragment())
                    transaction.commit()
                }
            }

            4 -> {
                // With no fragment set, nothing is saved and no navigation happens.
                val fragment = fragment ?: return
                val viewModel = fragment.searchViewModel.value
                // store each changed search setting in the preferences
                for(it in fragment.settings) {
                    // Types 1 to 11 each map to fixed keys, and any other type writes nothing.
                    // Types 2 and 4 are ranges: for example, type 2 with intValue1 20 and
                    // intValue2 30 stores MIN_AGE 20 and MAX_AGE 30. Type 10 stores stringValue.
                    // Entries are written in list order, so a repeated type keeps the last entry's
                    // values.
                    when(it.type) {
                        1 -> {
                            viewModel.preferenceRepository.setPreference(
                                viewModel.application,
                                "SEARCH_PARAM_SEX",
                                it.intValue1
                            )
                        }
                        2 -> {
                            viewModel.preferenceRepository.setPreference(
                                viewModel.application,
                                "SEARCH_PARAM_MIN_AGE",
                                it.intValue1
                            )
                            viewModel.preferenceRepository.setPreference(
                                viewModel.application,
                                "SEARCH_PARAM_MAX_AGE",
                                it.intValue2
                            )
                        }
                        3 -> {
                            viewModel.preferenceRepository.setPreference(
                                viewModel.application,
                                "SEARCH_PARAM_AREA",
                                it.intValue1
                            )
                        }
                        10 -> {
                            viewModel.preferenceRepository.setPreference(
                                viewModel.application,
                                "SEARCH_WORD",
                                it.stringValue
                            )
                        }
                        4 -> {
                            viewModel.preferenceRepository.setPreference(
                                viewModel.application,
                                "SEARCH_PARAM_MIN_HEIGHT",
                                it.intValue1
                            )
                            viewModel.preferenceRepository.setPreference(
                                viewModel.application,
                                "SEARCH_PARAM_MAX_HEIGHT",
                                it.intValue2
                            )
                        }
                        6 -> {
                            viewModel.preferenceRepository.setPreference(
                                viewModel.application,
                                "SEARCH_PARAM_PROF1",
                                it.intValue1
                            )
                        }
                        8 -> {
                            viewModel.preferenceRepository.setPreference(
                                viewModel.application,
                                "SEARCH_PARAM_PROF2",
                                it.intValue1
                            )
                        }
                        5 -> {
                            viewModel.preferenceRepository.setPreference(
                                viewModel.application,
                                "SEARCH_PARAM_PROF3",
                                it.intValue1
                            )
                        }
                        7 -> {
                            viewModel.preferenceRepository.setPreference(
                                viewModel.application,
                                "SEARCH_PARAM_PROF4",
                                it.intValue1
                            )
                        }
                        9 -> {
                            viewModel.preferenceRepository.setPreference(
                                viewModel.application,
                                "SEARCH_PARAM_ATTACHMENT",
                                it.intValue1
                            )
                        }
                        11 -> {
                            viewModel.preferenceRepository.setPreference(
                                viewModel.application,
                                "SEARCH_PARAM_ORDER",
                                it.intValue1
                            )
                        }
                    }
                }
                // The search cost is copied from the fragment's viewModel into the search view
                // model.
                viewModel.searchCostPoint = fragment.viewModel.value.searchPoint
                // Both lists are replaced with empty ones, so the screen shown next starts with no
                // liked users or results.
                viewModel.likedUsers.value = mutableListOf()
                viewModel.searchResults.value = mutableListOf()
                // Bundle.getInt gives 0 when the key is missing, and requireArguments throws if
                // the fragment has no arguments. Any value other than 1 or 2 saves the settings
                // but stays on this screen.
                val from = fragment.requireArguments().getInt("ARG_FROM")
                when (from) {
                    1 -> {
                        val transaction = fragment.parentFragmentManager.beginTransaction()
                        transaction.replace(R.id.container, SearchThumbnailFragment())
                        transaction.commit()
                    }
                    2 -> {
                        val transaction = fragment.parentFragmentManager.beginTransaction()
                        transaction.replace(R.id.container, SearchFragment())
                        transaction.commit()
                    }
                }
            }
        }
    }


    override fun invalidateAll() {
        synchronized(this) {
            // Setting 0x2 makes the next executeBindings attach all four listeners again.
            dirtyFlags = 0x2L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // This binding answers only to BR.fragment, not BR.viewModel.
        if (variableId != BR.fragment) return false
        setFragment(variable as SearchSettingFragment?)
        return true
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    companion object {
        @JvmField
        val SPARSE_INT_ARRAY = SparseIntArray().apply {
            // Only the RecyclerView is found by id, and its slot 5 matches the cast in the primary
            // constructor.
            put(R.id.recyclerView, 5)
        }
    }

    /**
     * This block runs after the listener properties are initialized, so all four listeners exist
     * before the first rebind attaches them.
     */
    init {
        (bindings[0] as LinearLayout).setTag(null as String?)
        this.resultButton = bindings[1] as android.widget.ImageView
        this.resultButton.setTag(null as String?)
        this.searchButton = bindings[2] as android.widget.ImageView
        this.searchButton.setTag(null as String?)
        this.filterButton = bindings[3] as android.widget.ImageView
        this.filterButton.setTag(null as String?)
        this.sortButton = bindings[4] as android.widget.ImageView
        this.sortButton.setTag(null as String?)
        view.setTag(R.id.dataBinding, this as FragmentSearchSettingBindingImpl)

        synchronized(this) {
            this.dirtyFlags = 0x2L
        }
        requestRebind()
    }
}

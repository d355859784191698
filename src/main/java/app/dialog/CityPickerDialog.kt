/*
 * Builds a list dialog for one prefecture, then asks LocationViewModel for its cities and fills
 * the list as states arrive. The prefecture name, looked up from ARG_KEY in
 * SearchOptions.prefectures, is both the title and the first part of the result. A success refills
 * the adapter from the map's values, while a failure hands off to an AlertDialogFragment and
 * closes this dialog.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import app.search.SearchOptions
import app.viewmodel.LocationViewModel
import com.telvevex.unison.service.model.Cities
import com.telvevex.unison.service.model.State

/**
 * Lists the cities of one prefecture (cities/getCities). A tap sends "<prefecture>,<city>" under
 * the request code (and the row under RESULT_SELECTED_KEY); a failed load shows the error.
 */
class CityPickerDialog : DialogFragment() {
    private val locationViewModel by viewModels<LocationViewModel>()
    /**
     * Kept so the click handler can turn a row index back into a city from the latest successful
     * load; empty until then.
     */
    private var cities = Cities()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val requestKey = requireArguments().getString("ARG_REQUEST_KEY", "")
        val prefectureId = requireArguments().getInt("ARG_KEY")
        // An id missing from the map gives an empty title, and the result text then starts with a
        // comma, for example ",港区".
        val prefecture = SearchOptions.prefectures[prefectureId] ?: ""
        val adapter = ArrayAdapter<String>(requireContext(), android.R.layout.simple_list_item_1)
        locationViewModel.state.observe(this) { state ->
            when (state) {
                is State.SuccessModel -> {
                    // A success whose model is not Cities is ignored and the list keeps its rows.
                    cities = state.model as? Cities ?: return@observe
                    adapter.clear()
                    adapter.addAll(cities.cities.values)
                }
                is State.Failed -> {
                    // Shown on the parent manager so it stays up after this dialog is dismissed on
                    // the next line.
                    AlertDialogFragment.newInstance(state).show(parentFragmentManager, "")
                    dismiss()
                }
                else -> Unit
            }
        }
        locationViewModel.getCities(prefectureId)
        return AlertDialog.Builder(requireContext())
            .setTitle(prefecture)
            .setAdapter(adapter) { _, which ->
                // Rows follow the map's value order, as in the address dialog.
                val city = cities.cities.values.toList()[which]
                // With prefecture 東京都 and city 港区, the bundle maps the request key itself to
                // "東京都,港区".
                setFragmentResult(requestKey, bundleOf(requestKey to "$prefecture,$city", "RESULT_SELECTED_KEY" to which))
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }

    companion object {
        @JvmStatic
        fun newInstance(requestKey: String, key: Int): CityPickerDialog {
            return CityPickerDialog().apply {
                arguments = bundleOf(
                    "ARG_REQUEST_KEY" to requestKey,
                    "ARG_KEY" to key
                )
            }
        }
    }
}

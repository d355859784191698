/*
 * Applies the choice returned from a search-parameter picker to the settings of a
 * SearchSettingFragment, acting as a two-argument fragment result callback. The bundle's parameter
 * picks the branch: single-value parameters pass their position to updateSetting under a fixed
 * setting type with -1 as the second value, and WORD writes the entered text into the settings.
 * Ranged parameters take two rounds: the MIN result stores its position in the fragment's
 * selectedPosition and opens the matching MAX picker, whose result combines both positions, so a
 * MAX result relies on a MIN result having come first.
 */
package app.ui

import android.os.Bundle
import com.telvevex.unison.service.model.SearchParam
import kotlin.jvm.internal.Lambda

internal class SearchResultListener(private val fragment: SearchSettingFragment) :
    Lambda<Unit>(2), (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        // A missing position reads as 0.
        val selectPosition = bundle.getInt("RESULT_SELECT_POSITION", 0)
        // The parameter is cast without a null check, so a bundle lacking it makes the cast throw.
        when (bundle.getSerializable("RESULT_SEARCH_PARAM") as SearchParam) {
            SearchParam.WORD -> {
                for (searchSetting in fragment.settings) {
                    // Every setting of type 10 gets the text, with absent text becoming an empty
                    // string; the adapter then gets the list back and redraws in full.
                    if (searchSetting.type == 10) {
                        val text = bundle.getString("RESULT_SEARCH_TEXT", "")
                        searchSetting.stringValue = text
                    }
                }
                fragment.searchSettingListAdapter.settings = fragment.settings
                fragment.searchSettingListAdapter.notifyDataSetChanged()
            }

            SearchParam.SEX -> fragment.updateSetting(1, selectPosition, -1)
            SearchParam.ORDER -> fragment.updateSetting(11, selectPosition, -1)
            SearchParam.AREA -> fragment.updateSetting(3, selectPosition, -1)
            SearchParam.MIN_AGE -> {
                fragment.selectedPosition = selectPosition
                fragment.showParamFragment(SearchParam.MAX_AGE)
            }

            SearchParam.MAX_AGE -> {
                // The swapped order applies only when a nonzero maximum lies below the stored
                // minimum: minimum position 5 and maximum 2 give 22 and 19, passed as 19 then 22.
                if (0 < selectPosition && selectPosition < fragment.selectedPosition) {
                    val minPosition: Int
                    if (fragment.selectedPosition > 0) {
                        // Nonzero positions shift by 17 and position 0 stays 0, so position 3
                        // becomes 20.
                        minPosition = fragment.selectedPosition + 17
                    } else {
                        minPosition = 0
                    }
                    val maxPosition: Int
                    if (selectPosition > 0) {
                        maxPosition = selectPosition + 17
                    } else {
                        maxPosition = 0
                    }
                    // the maximum is below the chosen minimum: pass the pair in ascending order
                    fragment.updateSetting(2, maxPosition, minPosition)
                } else {
                    // Covers a maximum of 0 or one at least the minimum: minimum 2 and maximum 0
                    // give 19 then 0.
                    val minPosition: Int
                    if (fragment.selectedPosition > 0) {
                        minPosition = fragment.selectedPosition + 17
                    } else {
                        minPosition = 0
                    }
                    val maxPosition: Int
                    if (selectPosition > 0) {
                        maxPosition = selectPosition + 17
                    } else {
                        maxPosition = 0
                    }
                    fragment.updateSetting(2, minPosition, maxPosition)
                }
            }

            SearchParam.MIN_HEIGHT -> {
                fragment.selectedPosition = selectPosition
                fragment.showParamFragment(SearchParam.MAX_HEIGHT)
            }

            SearchParam.MAX_HEIGHT -> {
                // Same check as for age, with an offset of 129: minimum position 10 and maximum 4
                // give 139 and 133, passed as 133 then 139.
                if (0 < selectPosition && selectPosition < fragment.selectedPosition) {
                    val minHeight: Int
                    if (fragment.selectedPosition > 0) {
                        minHeight = fragment.selectedPosition + 129
                    } else {
                        minHeight = 0
                    }
                    val maxHeight: Int
                    if (selectPosition > 0) {
                        maxHeight = selectPosition + 129
                    } else {
                        maxHeight = 0
                    }
                    // the maximum is below the chosen minimum: pass the pair in ascending order
                    fragment.updateSetting(4, maxHeight, minHeight)
                } else {
                    // The value from the stored minimum position still goes first: minimum 4 and
                    // maximum 10 pass 133 then 139, and a maximum of 0 is passed second as 0.
                    val maxHeight: Int
                    if (fragment.selectedPosition > 0) {
                        maxHeight = fragment.selectedPosition + 129
                    } else {
                        maxHeight = 0
                    }
                    val minHeight: Int
                    if (selectPosition > 0) {
                        minHeight = selectPosition + 129
                    } else {
                        minHeight = 0
                    }
                    fragment.updateSetting(4, maxHeight, minHeight)
                }
            }

            SearchParam.ATTACHMENT -> fragment.updateSetting(9, selectPosition, -1)
            SearchParam.PARAM1 -> fragment.updateSetting(6, selectPosition, -1)
            SearchParam.PARAM2 -> fragment.updateSetting(8, selectPosition, -1)
            SearchParam.PARAM3 -> fragment.updateSetting(5, selectPosition, -1)
            SearchParam.PARAM4 -> fragment.updateSetting(7, selectPosition, -1)
            else -> {}
        }
    }
}

/*
 * Edits one profile field, chosen by the UserProfile in the fragment arguments. A nickname is
 * shown in a text field prefilled from ARG_PROFILE_TEXT. Every other field is a list from
 * userProfile.getList. Picking an entry sends the field and position back through
 * setFragmentResult under ARG_REQUEST_KEY and then runs a transaction on this fragment. The
 * birthday instead reuses the same adapter for year, month and day lists, joining the picks with
 * dashes before sending them.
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
import app.adapter.ProfileListAdapter
import app.binding.FragmentSelectProfileBinding
import com.telvevex.unison.R
import com.telvevex.unison.service.model.UserProfile

class SelectProfileFragment:Fragment() {
    lateinit var binding: FragmentSelectProfileBinding
    lateinit var userProfile:UserProfile
    lateinit var selectProfileListAdapter: ProfileListAdapter
    /**
     * Empty until the year is picked, then grows by one part per birthday step.
     */
    var birthday:String = ""

    /**
     * 0 picks the year, 1 the month and 2 the day, and it only moves forward within this fragment
     * instance.
     */
    var birthdayStep  = 0
    companion object{
        val TAG = SelectProfileFragment::class.java.simpleName
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<FragmentSelectProfileBinding>(inflater, R.layout.fragment_select_profile, container, false)
        binding.model = this;
        // ARG_USER_PROFILE is required, so a missing or non-UserProfile argument throws here.
        userProfile = requireArguments().getSerializable("ARG_USER_PROFILE") as UserProfile
        binding.headerText.setText(userProfile.getTitle(requireContext()))

        // In this branch selectProfileListAdapter is never initialized, so nickname code must not
        // touch it.
        if(userProfile==UserProfile.NICK_NAME) {
            binding.nameEdit.setVisibility(View.VISIBLE)
            var text = requireArguments().getString("ARG_PROFILE_TEXT")
            binding.nameEdit.setText(text)
            binding.container.setVisibility(View.VISIBLE)
            binding.recyclerView.setVisibility(View.GONE)
        }else {
            selectProfileListAdapter = object :ProfileListAdapter(){
                override fun onItemClick(position: Int) {
                    // With a blank or absent key no result is sent, yet the transaction below
                    // still runs.
                    val key = requireArguments().getString("ARG_REQUEST_KEY", "")
                    if (!key.isBlank()) {
                        if(userProfile==UserProfile.BIRTHDAY){
                            // The birthday is picked in three steps: year, month, day.
                            if(birthdayStep == 0){
                                // The row maps to a year counted from 1940, so row 45 gives
                                // "1985".
                                birthday = (1940 + position).toString()
                                birthdayStep++
                                val content = ArrayList<String>()
                                for (i in 1..12) content.add(getString(R.string.text_month_value, i))
                                selectProfileListAdapter.items = content
                                selectProfileListAdapter.notifyDataSetChanged()
                                // Returning early keeps the fragment open for the month step.
                                return
                            }else if(birthdayStep == 1){
                                // The zero-based row becomes the month number (row 2 gives 3), and
                                // that number is zero-padded to two digits before it is appended.
                                birthday += "-" + (position + 1).toString().padStart(2, '0')
                                birthdayStep++
                                val content = ArrayList<String>()
                                // The day list always has 31 entries, whatever month was chosen.
                                for (i in 1..31) content.add(getString(R.string.text_day_value, i))
                                selectProfileListAdapter.items = content
                                selectProfileListAdapter.notifyDataSetChanged()
                                return
                            }else if(birthdayStep == 2){
                                birthday += "-" + (position + 1).toString().padStart(2, '0')
                                // Only after the day pick is the whole birthday sent, under
                                // RESULT_PROFILE_TEXT instead of RESULT_SELECT_POSITION.
                                this@SelectProfileFragment.setFragmentResult(
                                    key,
                                    bundleOf("RESULT_PROFILE" to userProfile, "RESULT_PROFILE_TEXT" to birthday)
                                )
                            }
                        }else
                        this@SelectProfileFragment.setFragmentResult(
                            key,
                            bundleOf("RESULT_PROFILE" to userProfile, "RESULT_SELECT_POSITION" to position)
                        )
                    }
                    // Reached for every pick except the year and month steps, and it removes
                    // this fragment in a new transaction.
                    parentFragmentManager
                        .beginTransaction()
                        .remove(this@SelectProfileFragment)
                        .commit()
                }
            }
            val content = userProfile.getList(requireContext())
            selectProfileListAdapter.items = content
            binding.recyclerView.setAdapter(selectProfileListAdapter)
            // Orientation 1 is LinearLayoutManager.VERTICAL.
            val linearLayoutManager = LinearLayoutManager(context, 1, false)
            binding.recyclerView.setLayoutManager(linearLayoutManager)
            binding.recyclerView.setHasFixedSize(true);
        }

        return binding.root
    }

}

/*
 * Turns LiveData emissions into updates of a ProfileFragment's screen, with the behaviour fixed by
 * the kind given at construction. For kind 0, each State emission drives the MainActivity progress
 * indicator. A successful model is then handled by its type: a User fills the thumbnail, video
 * header, detail list and introduction text and requests action points, while a report or block
 * result shows a dialog. A block result also removes the user from the search model and calls the
 * fragment's navigateBackOrSearch. Other kinds store the emitted Int in the fragment and reveal
 * the header image, so the fragment's binding, user and blockChoice are state this observer
 * writes.
 */
package app.ui

import android.net.Uri
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ProfileTextAdapter
import app.dialog.AlertDialogFragment as ErrorDialog
import app.search.SearchOptions
import jp.wasabeef.glide.transformations.RoundedCornersTransformation as ThumbnailTransformation
import app.viewmodel.SearchViewModel
import com.telvevex.unison.R
import com.telvevex.unison.service.model.BlockResult
import com.telvevex.unison.service.model.ProfileText
import com.telvevex.unison.service.model.ReportResult
import com.telvevex.unison.service.model.State
import com.telvevex.unison.service.model.User
import com.telvevex.unison.view.ui.MainActivity
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop

// kind 0 observes the profile request state, any other kind observes the chosen block menu entry
class ProfileObserver(private val fragment: ProfileFragment,
                      private val kind: Int): Observer<Any?> {

    /**
     * The cast of t depends on kind, so a kind 0 observer must only watch a source emitting State
     * or the cast throws ClassCastException, and other kinds expect an Int or null.
     */
    override fun onChanged(t: Any?) {
        when(this.kind){
            0 -> {
                val state = t as State
                when (state) {
                    is State.Loading -> {
                        (fragment.activity as MainActivity).showProgress()
                    }
                    is State.SuccessModel -> {
                        (fragment.activity as MainActivity).hideProgress()
                        // Only User, ReportResult and BlockResult models are handled, so any other
                        // model type just hides the progress indicator.
                        val obj = state.model
                        if (obj is User) {
                            // The report and block branches below read fragment.user, so they rely
                            // on a User success having been stored here earlier.
                            fragment.user = obj
                            val binding = fragment.binding
                            if (fragment.user.imageUrl.isNotBlank()) {
                                // For a remote image the corner radius is 20 dp converted to
                                // pixels, for example a density of 3.0 gives 60 px, applied to all
                                // four corners after a center crop.
                                Glide.with(binding.thumbnail.context)
                                        .load(Uri.parse(fragment.user.imageUrl))
                                        .transform(
                                                CenterCrop(),
                                                ThumbnailTransformation(
                                                        (20 * binding.thumbnail.context.resources.displayMetrics.density).toInt(), 0, ThumbnailTransformation.CornerType.ALL
                                                )
                                        )
                                        .into(binding.thumbnail)

                                // The action-point request with argument 6 is made only when a
                                // remote image URL is present.
                                fragment.getBlockViewModel().getActionPoint(6, fragment.user.userId)
                            } else if (fragment.user.sexCd == 1) {
                                // With no image URL, sexCd 1 picks the female placeholder and
                                // every other value picks the male one, and placeholders get
                                // rounded corners but no center crop.
                                Glide.with(binding.thumbnail.context)
                                        .load(R.drawable.no_image_female)
                                        .transform(
                                                ThumbnailTransformation(
                                                        (20 * binding.thumbnail.context.resources.displayMetrics.density).toInt(), 0, ThumbnailTransformation.CornerType.ALL
                                                ))
                                        .into(binding.thumbnail)
                            } else {
                                Glide.with(binding.thumbnail.context)
                                        .load(R.drawable.no_image_male)
                                        .transform(
                                                ThumbnailTransformation(
                                                        (20 * binding.thumbnail.context.resources.displayMetrics.density).toInt(), 0, ThumbnailTransformation.CornerType.ALL
                                                ))
                                        .into(binding.thumbnail)
                            }

                            // A blank video URL leaves headerImage untouched, so whatever it
                            // showed before stays.
                            if (fragment.user.videoUrl.isNotBlank()) {
                                binding.headerImage.setImageResource(if(fragment.user.sexCd == 1)
                                    R.drawable.button_profile_video_female else R.drawable.button_profile_video_male)
                                // This second action-point request is sent only when a video URL
                                // is present.
                                fragment.getBlockViewModel().getActionPoint(7, fragment.user.userId)
                            }

                            val texts = ArrayList<ProfileText>()
                            // Both gender marks are stripped from the nickname before display.
                            texts.add(ProfileText(fragment.getString(R.string.text_nick_name),
                                    fragment.user.nickName
                                            .replace(fragment.getString(R.string.text_male_mark), "")
                                            .replace(fragment.getString(R.string.text_female_mark), "")))
                            // An address of exactly three space-separated parts is reformatted
                            // from its second and third parts, so "X Y Z" uses Y and Z. Any other
                            // count, such as two parts, is shown raw, and a blank address shows an
                            // empty value.
                            var address = ""
                            if (fragment.user.address.isNotBlank()) {
                                val ary = fragment.user.address.split(" ")
                                address = if (ary.size != 3) fragment.user.address
                                else fragment.getString(R.string.text_user_address_value, ary[1], ary[2])
                            }
                            texts.add(ProfileText(fragment.getString(R.string.text_address), address))
                            // An age or height of zero or below shows as an empty string instead
                            // of a formatted value.
                            texts.add(ProfileText(fragment.getString(R.string.text_age),
                                    if (fragment.user.age > 0) fragment.getString(R.string.text_age_value, fragment.user.age) else ""))
                            texts.add(ProfileText(fragment.getString(R.string.text_height),
                                    if (fragment.user.height > 0) fragment.getString(R.string.text_height_value, fragment.user.height) else ""))
                            // A negative parameter, or a lookup that returns null, shows an empty
                            // string.
                            texts.add(ProfileText(fragment.getString(R.string.text_profile_param1),
                                    if (fragment.user.profileParam1 >= 0) SearchOptions.timeOfDay[fragment.user.profileParam1] ?: "" else ""))
                            texts.add(ProfileText(fragment.getString(R.string.text_profile_param2),
                                    if (fragment.user.profileParam2 >= 0) SearchOptions.hobbies[fragment.user.profileParam2] ?: "" else ""))
                            texts.add(ProfileText(fragment.getString(R.string.text_profile_param3),
                                    if (fragment.user.profileParam3 >= 0) SearchOptions.places[fragment.user.profileParam3] ?: "" else ""))
                            // A new adapter is created and attached on each User success, and its
                            // list is assigned only after the layout manager is set.
                            val profileAdapter = ProfileTextAdapter()
                            binding.recyclerView.adapter = profileAdapter
                            binding.recyclerView.addItemDecoration(DividerItemDecoration(fragment.context, LinearLayoutManager.VERTICAL))
                            binding.recyclerView.layoutManager = LinearLayoutManager(fragment.context, LinearLayoutManager.VERTICAL, false)
                            binding.recyclerView.setHasFixedSize(true)
                            profileAdapter.profileTexts = texts

                            binding.titleView.text=fragment.user.selfIntroduction

                        } else if (obj is ReportResult) {
                            // Marks the already loaded user as reported before showing the
                            // confirmation dialog.
                            fragment.user.isReport=true
                            ErrorDialog.newInstance(fragment.getString(R.string.dialog_report_result))
                                    .show(fragment.parentFragmentManager, "")
                        } else if (obj is BlockResult) {
                            // Removing the user from the shared search model drops the blocked
                            // user from the search results before the fragment navigates away.
                            fragment.searchViewModel.removeUser(fragment.user)
                            ErrorDialog.newInstance(fragment.getString(R.string.dialog_block_result))
                                    .show(fragment.parentFragmentManager, "")
                            fragment.navigateBackOrSearch()
                        }
                    }
                    is State.Failed -> {
                        (fragment.activity as MainActivity).hideProgress()
                        // Point errors go to the activity's own dialog, and every other failure
                        // shows its error message in a dialog.
                        if (state.error.isPointError) {
                            (fragment.activity as MainActivity).showNotEnoughPointDialog()
                        } else {
                            ErrorDialog.newInstance(state.error.message).show(fragment.parentFragmentManager, "")
                        }
                    }
                    else -> {}
                }
            }
            else -> {
                // A null emission is stored as -1, and the header image is made visible for every
                // emission of this kind.
                val blockChoice: Int? = t as Int?
                fragment.blockChoice = if (blockChoice != null) blockChoice else -1
                val binding = fragment.binding
                binding.headerImage.visibility = View.VISIBLE
            }
        }
    }

}

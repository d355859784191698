/*
 * Turns LiveData changes into screen actions for twelve fragment types. onChanged switches on
 * kind, casts the stored fragment to the matching class and calls an extension handler on it. Most
 * handlers take a State, pass it to hostProgress, act on SuccessModel by its model type and show
 * an ErrorDialogFactory dialog on Failed. The login handler instead receives a LoginUser, and the
 * two search handlers receive a plain user list. Fragment fields such as selectedUserId,
 * selectedUser, name and statusMessage are read or written here; name is what
 * ApplicationUrlListener later opens.
 */
package app.ui

import android.net.Uri
import android.util.TypedValue
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import app.dialog.AlertDialogFragment
import app.dialog.ErrorDialogFactory
import app.viewmodel.RegisterViewModel
import app.viewmodel.registerProfileCoroutine
import com.telvevex.unison.MyApplication
import com.telvevex.unison.R
import com.telvevex.unison.service.model.BlockResult
import com.telvevex.unison.service.model.FavoriteResult
import com.telvevex.unison.service.model.Inspection
import com.telvevex.unison.service.model.IntroduceApplications
import com.telvevex.unison.service.model.LoginUser
import com.telvevex.unison.service.model.ModifyUserResult
import com.telvevex.unison.service.model.RegistrationResult
import com.telvevex.unison.service.model.SecessionOptions
import com.telvevex.unison.service.model.Startup
import com.telvevex.unison.service.model.State
import com.telvevex.unison.service.model.User
import com.telvevex.unison.service.model.Users
import com.telvevex.unison.view.ui.MainActivity
import com.telvevex.unison.view.ui.StartupActivity
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The second merged observer: kind picks the fragment's cast and the
 * handler, as in ScreenObserver, with its own numbering. Kind 12 is ScreenObserver's kind 9.
 */
class EventObserver(
    val kind: Int,
    val fragment: Fragment
) : Observer<Any?> {

    /**
     * A kind that is not listed falls through, and the change is ignored. A fragment whose class
     * doesn't match its kind makes the cast throw ClassCastException.
     */
    override fun onChanged(t: Any?) {
        when (kind) {
            1 -> (fragment as BlockListFragment).handleBlockListObserver(t)
            2 -> (fragment as FavoriteListFragment).handleFavoriteActionObserver(t)
            6 -> (fragment as LoginFragment).handleLoginUserObserver(t)
            10 -> (fragment as OtherSettingFragment).handleOtherSettingObserver(t)
            11 -> (fragment as ProvisionalSearchFragment).handleProvisionalUsersObserver(t)
            12 -> (fragment as RegisterEmailFragment).handleRegisterEmailResultObserver(t)
            13 -> (fragment as RegisterFragment).handleRegistrationObserver(t)
            14 -> (fragment as RegisterProfileFragment).handleRegisterProfileStartupObserver(t)
            15 -> (fragment as RegistrationDeniedFragment).handleInspectionObserver(t)
            17 -> (fragment as SearchThumbnailFragment).handleSearchResultsObserver(t)
            18 -> (fragment as SecessionFragment).handleSecessionOptionsObserver(t)
            19 -> (fragment as StartupFragment).handleStartupObserver(t)
        }
    }

    /**
     * E-mail and password sent (users/registMailAddress): a dialog says so, or shows the error.
     */
    private fun RegisterEmailFragment.handleRegisterEmailResultObserver(t: Any?) {
        // A null value returns before the progress indicator is touched, and a value that is not a
        // State makes the cast throw; the other State handlers start the same way.
        val state = t as State? ?: return
        hostProgress(state)
        when (state) {
            is State.SuccessModel -> AlertDialogFragment.newInstance(getString(R.string.dialog_register_email_result))
                .show(parentFragmentManager, "")
            is State.Failed -> ErrorDialogFactory.create(state).show(parentFragmentManager, "")
            else -> Unit
        }
    }

    /**
     * Block list: the users, or the unblocked user taken off the list.
     */
    private fun BlockListFragment.handleBlockListObserver(t: Any?) {
        val state = t as State? ?: return
        hostProgress(state)
        when (state) {
            is State.SuccessModel -> {
                val model = state.model
                if (model is Users) {
                    // The adapter gets its own copy of the fetched users, so later filtering
                    // doesn't touch the model's list.
                    adapter.users = ArrayList(model.users)
                    adapter.notifyDataSetChanged()
                } else if (model is BlockResult) {
                    // The BlockResult itself is not inspected: the user whose id is in
                    // selectedUserId, set by the tap in BlockListFragment, is filtered out
                    // locally. With users 4, 7 and 9 and selectedUserId 7, users 4 and 9 remain.
                    adapter.users = ArrayList(adapter.users.filter { (it as User).userId != selectedUserId })
                    adapter.notifyDataSetChanged()
                }
            }
            is State.Failed -> ErrorDialogFactory.create(state).show(parentFragmentManager, "")
            else -> Unit
        }
    }

    /**
     * Favourites: a removal takes the selected user off the list.
     */
    private fun FavoriteListFragment.handleFavoriteActionObserver(t: Any?) {
        val state = t as State? ?: return
        hostProgress(state)
        when (state) {
            is State.SuccessModel -> {
                val model = state.model
                // Only a removal changes the list, and adding a favourite leaves it as is. Every
                // entry with selectedUser's id is dropped, and a null list stays null.
                if (model is FavoriteResult && model.isRemove) {
                    viewModel.favorites.value =
                        viewModel.favorites.value?.filter { it.userId != selectedUser.userId }
                }
            }
            is State.Failed -> ErrorDialogFactory.create(state).show(parentFragmentManager, "")
            else -> Unit
        }
    }

    /**
     * The logged-in user is known: open what a tapped push asks for (message 2, information 3,
     * a profile), otherwise the search of a registered (2) or a provisional user.
     */
    private fun LoginFragment.handleLoginUserObserver(t: Any?) {
        val user = t as LoginUser? ?: return
        // With no activity, or no is_fcm extra, the normal search screen is chosen.
        val intent = activity?.intent
        val next: Fragment = if (intent != null && intent.getBooleanExtra("is_fcm", false)) {
            // Handled once, so a recreated activity doesn't open it again.
            intent.removeExtra("is_fcm")
            val messageId = intent.getIntExtra("message_id", 0)
            val type = intent.getIntExtra("type", 0)
            val userId = intent.getIntExtra("user_id", 0)
            // Missing extras read as 0. For example, message_id 5 with type 2 opens
            // MessageFragment(5, user_id), and message_id 0 with user_id 12 opens the profile of
            // user 12. A positive message_id with any other type also falls to the profile check,
            // and all zeros fall back to the search.
            when {
                messageId > 0 && type == 2 -> MessageFragment.newInstance(messageId, userId)
                messageId > 0 && type == 3 -> MessageThreadFragment.newInstance(messageId)
                userId > 0 -> ProfileFragment.newInstance(User(userId = userId))
                else -> searchFragment(user)
            }
        } else searchFragment(user)
        parentFragmentManager.beginTransaction()
            .replace(R.id.container, next)
            .commit()
    }

    /**
     * Any registCd other than 2, including 0, gets ProvisionalSearchFragment.
     */
    private fun searchFragment(user: LoginUser): Fragment =
        if (user.registCd == 2) SearchThumbnailFragment() else ProvisionalSearchFragment()

    private fun OtherSettingFragment.handleOtherSettingObserver(t: Any?) {
        val state = t as State? ?: return
        hostProgress(state)
        when (state) {
            is State.SuccessModel -> if (state.model is ModifyUserResult) updateSwitchImages()
            is State.Failed -> ErrorDialogFactory.create(state).show(parentFragmentManager, "")
            else -> Unit
        }
    }

    private fun ProvisionalSearchFragment.handleProvisionalUsersObserver(t: Any?) {
        // The list arrives bare, not wrapped in a State, so the progress indicator is left alone.
        // The cast to List<User> is unchecked, so each element is checked only when the adapter
        // reads it.
        val users = t as List<*>? ?: return
        @Suppress("UNCHECKED_CAST")
        userAdapter.setUsers(users as List<User>)
        userAdapter.notifyDataSetChanged()
    }

    /**
     * Registration step 1 accepted: on to the profile step.
     */
    private fun RegisterFragment.handleRegistrationObserver(t: Any?) {
        val state = t as State? ?: return
        hostProgress(state)
        when (state) {
            is State.SuccessModel -> if (state.model is RegistrationResult) {
                // Only a RegistrationResult moves on. The register screen is replaced without
                // adding it to the back stack.
                parentFragmentManager.beginTransaction()
                    .replace(R.id.container, RegisterProfileFragment())
                    .commit()
            }
            is State.Failed -> ErrorDialogFactory.create(state).show(parentFragmentManager, "")
            else -> Unit
        }
    }

    /**
     * The save button ran the start-up again (a fresh ONETIME_KEY); then the profile is sent:
     * introduction, height, the three profile params and the picked image. ScreenObserver kind 11
     * shows the outcome.
     */
    private fun RegisterProfileFragment.handleRegisterProfileStartupObserver(t: Any?) {
        val state = t as State? ?: return
        hostProgress(state)
        when (state) {
            is State.SuccessModel -> {
                val registerViewModel = viewModel.value as RegisterViewModel
                val form = binding
                val introduction = form.inputField.text.toString()
                // The height comes from ages at the first spinner's position, so that position
                // must be a valid index into ages. The other three spinners send their raw
                // positions.
                val height = ages[form.firstSpinner.selectedItemPosition]
                val param1 = form.secondSpinner.selectedItemPosition
                val param2 = form.thirdSpinner.selectedItemPosition
                val param3 = form.fourthSpinner.selectedItemPosition
                // The picked image is read fully into memory here, before Loading is set and the
                // coroutine starts.
                val picture = imagePart(imageUri)
                // Loading is written before the launch, so observers of registerViewModel.state
                // see the request as running from this point.
                registerViewModel.state.value = State.Loading
                registerViewModel.viewModelScope.launch {
                    registerViewModel.registerProfileCoroutine(introduction, height, param1, param2, param3, picture)
                }
            }
            is State.Failed -> ErrorDialogFactory.create(state).show(parentFragmentManager, "")
            else -> Unit
        }
    }

    /**
     * The picked image as the "picture" part; none when nothing was picked.
     */
    private fun Fragment.imagePart(uri: String): MultipartBody.Part? {
        if (uri.isBlank()) return null
        val resolver = requireContext().contentResolver
        // When the resolver reports no MIME type, image/jpeg is assumed. The part's file name is
        // picture.jpg whatever the type.
        val type = resolver.getType(Uri.parse(uri)) ?: "image/jpeg"
        // If the stream can't be opened, the profile is sent without a picture and no error is
        // shown.
        val bytes = resolver.openInputStream(Uri.parse(uri))?.use { it.readBytes() } ?: return null
        return MultipartBody.Part.createFormData("picture", "picture.jpg", bytes.toRequestBody(type.toMediaTypeOrNull()))
    }

    /**
     * Inspection text (code 1) or an application to go to (codes 2, 3), each in a dialog: OK on the
     * text comes back under KEY_ERROR_DIALOG, OK on an application opens its URL
     * (KEY_APPLICATION_URL).
     */
    private fun RegistrationDeniedFragment.handleInspectionObserver(t: Any?) {
        // Unlike the other State handlers, this one never calls hostProgress. A Failed state also
        // goes to KEY_ERROR_DIALOG, so acknowledging an error reaches ErrorDialogListener, which
        // finishes the activity.
        when (val state = t as State? ?: return) {
            is State.SuccessModel -> when (val model = state.model) {
                is Inspection ->
                    AlertDialogFragment.newInstance("KEY_ERROR_DIALOG", model.message).show(parentFragmentManager, "")
                is IntroduceApplications -> {
                    // Only the first application is offered, and an empty list shows nothing.
                    val application = model.introduceApplications.firstOrNull() ?: return
                    // The rows are name, link, picture (the parser's columns): the name is shown,
                    // OK opens the link.
                    name = application.message
                    // The dialog is given packageName while name keeps message, and
                    // ApplicationUrlListener later parses name as the Uri to view.
                    AlertDialogFragment.newInstance("KEY_APPLICATION_URL", application.packageName).show(parentFragmentManager, "")
                }
            }
            is State.Failed ->
                AlertDialogFragment.newInstance("KEY_ERROR_DIALOG", state.error.message).show(parentFragmentManager, "")
            else -> Unit
        }
    }

    private fun SearchThumbnailFragment.handleSearchResultsObserver(t: Any?) {
        val users = t as List<*>? ?: return
        @Suppress("UNCHECKED_CAST")
        clickListener?.setUsers(users as List<User>)
        clickListener?.notifyDataSetChanged()
    }

    /**
     * The reasons become the radio buttons (id = option id), as RadioDialogFragment builds its
     * choices.
     */
    private fun SecessionFragment.handleSecessionOptionsObserver(t: Any?) {
        val state = t as State? ?: return
        hostProgress(state)
        when (state) {
            is State.SuccessModel -> {
                // A success model that is not SecessionOptions leaves the current buttons in
                // place.
                val model = state.model as? SecessionOptions ?: return
                @Suppress("UNCHECKED_CAST")
                val options = items as ArrayList<Any?>
                // items is cleared and refilled with the same options, so it mirrors the buttons
                // built below.
                options.clear()
                options.addAll(model.secessionOptions)
                // Old buttons are removed first, so a repeated emission doesn't duplicate the
                // choices.
                binding.radioGroup.removeAllViews()
                // Sizes are given in dp and converted with density. At density 2.0, the 10 dp left
                // padding becomes 20 px and the 18 dp top margin becomes 36 px.
                val density = resources.displayMetrics.density
                model.secessionOptions.forEach { option ->
                    binding.radioGroup.addView(RadioButton(requireContext()).apply {
                        // Because the view id is the option id, the group's checked id names the
                        // chosen option directly.
                        id = option.id
                        text = option.title
                        setTextColor(ContextCompat.getColor(requireContext(), R.color.black1))
                        // The size unit is dip rather than sp, so the text does not follow the
                        // system font scale.
                        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                        setPadding((10 * density).toInt(), 0, 0, 0)
                        layoutParams = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT
                        ).apply { setMargins(0, (18 * density).toInt(), 0, 0) }
                    })
                }
            }
            is State.Failed -> ErrorDialogFactory.create(state).show(parentFragmentManager, "")
            else -> Unit
        }
    }

    /**
     * The end of the start-up: inspection codes 1-3 open the refusal screen, a version-up asks to
     * update (OK opens destinationUrl), an unregistered user registers, a login bonus is shown
     * (OK goes on to main), anything else goes straight to MainActivity.
     */
    private fun StartupFragment.handleStartupObserver(t: Any?) {
        val state = t as State? ?: return
        hostProgress(state)
        when (state) {
            is State.SuccessModel -> {
                // A success model that is not a Startup is ignored. The three application flags
                // are written before any navigation, and isInformalPayment is the inverse of
                // isReview.
                val startup = state.model as? Startup ?: return
                (requireActivity().application as MyApplication).isRegistered = startup.isRegistered
                (requireActivity().application as MyApplication).isInformalPayment = !startup.isReview
                (requireActivity().application as MyApplication).isAccessible = startup.isReject
                // The first matching case wins, in the order refusal, version-up, registration,
                // login bonus. For example, inspectCd 2 with isVersionUp true still opens
                // RegistrationDeniedFragment. inspectCd 0, no version-up, registered and a blank
                // bonus goes to navigateToMain.
                when {
                    startup.inspectCd in 1..3 -> parentFragmentManager.beginTransaction()
                        .replace(R.id.container, RegistrationDeniedFragment.Factory.newInstance(startup.inspectCd))
                        .commit()
                    startup.isVersionUp -> {
                        // The dialog carries only versionUpText, so destinationUrl is kept in
                        // statusMessage for the KEY_VERSION_UP_DIALOG result.
                        statusMessage = startup.destinationUrl
                        AlertDialogFragment.newInstance("KEY_VERSION_UP_DIALOG", startup.versionUpText)
                            .show(parentFragmentManager, "")
                    }
                    !startup.isRegistered -> parentFragmentManager.beginTransaction()
                        .replace(R.id.container, RegisterFragment())
                        .commit()
                    // A bonus that is empty or whitespace only counts as none.
                    startup.loginBonus.isNotBlank() ->
                        AlertDialogFragment.newInstance("KEY_LOGIN_BONUS", startup.loginBonus)
                            .show(parentFragmentManager, "")
                    else -> navigateToMain()
                }
            }
            is State.Failed -> ErrorDialogFactory.create(state).show(parentFragmentManager, "")
            else -> Unit
        }
    }

    /**
     * Loading shows the host's progress, every other state hides it; the host is StartupActivity
     * or MainActivity.
     */
    private fun Fragment.hostProgress(state: State) {
        // Any other host, including a null activity when the fragment is detached, leaves the
        // indicator unchanged.
        val loading = state is State.Loading
        when (val host = activity) {
            is StartupActivity -> if (loading) host.showProgress() else host.hideProgress()
            is MainActivity -> if (loading) host.showProgress() else host.hideProgress()
        }
    }
}

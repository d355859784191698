/*
 * Routes lifecycle Observer updates to the handler of one screen: each ScreenObserver is built
 * with an integer type and a fragment, and onChanged casts both the fragment and the incoming
 * value to what that screen expects before calling its handler. Most handlers take a State and
 * follow one order: they first update the host activity's progress indicator through mainState,
 * startupState or startupOrMainState, then clear any pull-to-refresh spinner, then react to the
 * model or show an error dialog. mainState assumes the fragment sits in MainActivity and
 * startupState assumes StartupActivity, while SucceedFragment chooses between them with
 * isUnregistered. A few handlers instead receive plain data, a LoginUser or a list, and write it
 * straight into views or adapters.
 */
package app.ui

import android.content.Intent
import android.os.Build
import android.text.Html
import android.text.util.Linkify
import android.util.Patterns
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.dialog.AlertDialogFragment
import ui.dialog.AddressDialogFragment.Factory as ChoiceDialog
import app.dialog.ErrorDialogFactory
import com.telvevex.unison.R
import com.telvevex.unison.service.model.Article
import com.telvevex.unison.service.model.CheckCityResult
import com.telvevex.unison.service.model.Cities
import com.telvevex.unison.service.model.FavoriteResult
import com.telvevex.unison.service.model.Information
import com.telvevex.unison.service.model.InitialData
import com.telvevex.unison.service.model.InquiryResult
import com.telvevex.unison.service.model.LoginUser
import com.telvevex.unison.service.model.ModifyUserResult
import com.telvevex.unison.service.model.RssTimeline
import com.telvevex.unison.service.model.SecessionResult
import com.telvevex.unison.service.model.SerializableMap
import com.telvevex.unison.service.model.SettingItem
import com.telvevex.unison.service.model.User
import com.telvevex.unison.service.model.State
import com.telvevex.unison.view.ui.MainActivity
import com.telvevex.unison.view.ui.StartupActivity

/**
 * Observes Any? so one class can serve every screen; the type code and the fragment's class must
 * agree, because each branch casts the fragment and throws ClassCastException otherwise, e.g. type
 * 8 paired with a fragment that is not a LoginFragment.
 */
class ScreenObserver(
    val type: Int,
    val fragment: Fragment
): Observer<Any?> {
    /**
     * Any type outside 0 to 17, negatives included, falls to the else branch and is treated as a
     * SucceedFragment.
     */
    override fun onChanged(t: Any?) {
        // type selects which screen's handler runs for the given fragment
        when(type) {
            17 -> (fragment as SecessionFragment).handleSecessionObserver(t)
            16 -> (fragment as SearchThumbnailFragment).handleSearchThumbnailObserver(t)
            15 -> (fragment as SearchFragment).handleSearchObserver(t)
            14 -> (fragment as RssListFragment).handleRssListObserver(t)
            13 -> (fragment as RegistrationSucceedFragment).handleRegistrationSucceedObserver(t)
            12 -> (fragment as RegistrationDeniedFragment).handleRegistrationDenied(t)
            11 -> (fragment as RegisterProfileFragment).handleRegisterProfileObserver(t)
            10 -> (fragment as RegisterFragment).handleRegisterObserver(t)
            9 -> (fragment as RegisterEmailFragment).handleRegisterEmailObserver(t)
            8 -> (fragment as LoginFragment).handleLoginObserver(t)
            7 -> (fragment as InquiryFragment).handleInquiryObserver(t)
            6 -> (fragment as InformationFragment).handleInformationObserver(t)
            5 -> (fragment as HelpListFragment).handleHelpListObserver(t)
            4 -> (fragment as FootprintsThumbnailFragment).handleFootprintsThumbnailObserver(t)
            3 -> (fragment as FootprintsListFragment).handleFootprintsListObserver(t)
            2 -> (fragment as FavoriteThumbnailFragment).handleFavoriteThumbnailObserver(t)
            1 -> (fragment as BillingFragment).handleBillingObserver(t)
            0 -> (fragment as ArticleFragment).handleArticleObserver(t)
            else -> (fragment as SucceedFragment).handleSucceedObserver(t)
        }
    }

    /**
     * For Loading, the cast to a host activity depends on which of the two activities the fragment
     * is attached to; with any other host nothing happens. Success and failure both call
     * dismissHost before doing anything else.
     */
    private fun ArticleFragment.handleArticleObserver(t: Any?) {
        when(val state = t as State) {
            is State.Loading -> when (activity) {
                is StartupActivity -> (activity as StartupActivity).showProgress()
                is MainActivity -> (activity as MainActivity).showProgress()
            }
            is State.SuccessModel -> {
                dismissHost()
                // A SuccessModel carrying any other model still dismisses the host but leaves the
                // title untouched.
                if (state.model is Article) {
                    // Raw newlines are turned into <br> before parsing, because HTML parsing
                    // treats a plain line break as whitespace; "a\nb" therefore renders on two
                    // lines.
                    val text = state.model.content
                    val format = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        //API24以降はFlagsを指定する
                        Html.fromHtml(text.replace("\n", "<br>"), Html.FROM_HTML_MODE_LEGACY)
                    } else {
                        Html.fromHtml(text.replace("\n", "<br>"))
                    }
                    binding.titleView.text = format
                }
            }
            is State.Failed -> {
                dismissHost()
                ErrorDialogFactory.create(state).show(parentFragmentManager, "")
            }
            else -> {}
        }
    }

    /**
     * Receives a LoginUser, not a State, so there is no progress or error handling; "%,d" groups
     * digits using the default locale, e.g. 1234567 shows as "1,234,567" in an English locale.
     */
    private fun BillingFragment.handleBillingObserver(t: Any?) {
        val billingInfo = t as LoginUser
        val formatted = String.format("%,d", billingInfo.pointAndCoin)
        binding.titleView.text = formatted
    }

    /**
     * Progress is hidden on every outcome; only a FavoriteResult whose isRemove is true triggers a
     * new fetch of favorites in "desc" order, and other successful models change nothing else.
     */
    private fun FavoriteThumbnailFragment.handleFavoriteThumbnailObserver(t: Any?) {
        when(val state = t as State){
            is State.Loading -> mainState(state)
            is State.SuccessModel -> {
                mainState(state)
                if (state.model is FavoriteResult && state.model.isRemove) {
                    viewModel.getFavorites("desc")
                }
            }
            is State.Failed -> {
                mainState(state)
                ErrorDialogFactory.create(state).show(parentFragmentManager, "")
            }
            else -> {}
        }
    }

    /**
     * Both Success and Failed stop refreshLayout's spinner, so a pull-to-refresh ends whatever the
     * outcome; Loading leaves the spinner as it is.
     */
    private fun FootprintsListFragment.handleFootprintsListObserver(t: Any?) {
        when (val state = t as State) {
            is State.Loading -> mainState(state)
            is State.Success -> {
                mainState(state)
                binding.refreshLayout.isRefreshing = false
            }
            is State.Failed -> {
                mainState(state)
                binding.refreshLayout.isRefreshing = false
                ErrorDialogFactory.create(state).show(parentFragmentManager, "")
            }
            else -> {}
        }
    }

    /**
     * Same flow as the footprints list handler: progress is updated first, then the refresh
     * spinner is stopped on success or failure, and only failures open an error dialog.
     */
    private fun FootprintsThumbnailFragment.handleFootprintsThumbnailObserver(t: Any?) {
        when (val state = t as State) {
            is State.Loading -> mainState(state)
            is State.Success -> {
                mainState(state)
                binding.refreshLayout.isRefreshing = false
            }
            is State.Failed -> {
                mainState(state)
                binding.refreshLayout.isRefreshing = false
                ErrorDialogFactory.create(state).show(parentFragmentManager, "")
            }
            else -> {}
        }
    }

    /**
     * Each incoming row is a list of strings whose index 1 becomes the title and index 2 the
     * content, so a row needs at least three entries or item[2] throws IndexOutOfBoundsException;
     * index 0 is not read.
     */
    private fun HelpListFragment.handleHelpListObserver(t: Any?) {
        val newItems = mutableListOf<SettingItem>()
        (t as List<List<String>>).forEach { item ->
            newItems.add(
                SettingItem(
                    5,
                    title = item[1],
                    content = item[2]
                )
            )
        }
        // One fixed item labelled with text_secession always ends the list, even when no rows
        // arrive.
        newItems.add(SettingItem(11, getString(R.string.text_secession)))
        // The adapter's own items list is cleared and refilled, then the whole list is redrawn.
        helpAdapter.also { adapter ->
            adapter.items.clear()
            adapter.items.addAll(newItems)
            adapter.notifyDataSetChanged()
        }
    }

    private fun InformationFragment.handleInformationObserver(t: Any?) {
        when(val state = t as State) {
            is State.Loading -> mainState(state)
            is State.SuccessModel -> {
                mainState(state)
                // Only an Information model updates the message; any other model just hides
                // progress.
                if (state.model is Information) {
                    binding.messageView.text = state.model.message
                    // Linkify runs after the text is set, since it scans the view's current text;
                    // URLs matched by WEB_URL become links and are handed to urlFilter.
                    Linkify.addLinks(binding.messageView, Patterns.WEB_URL, "", null, urlFilter)
                }
            }
            is State.Failed -> {
                mainState(state)
                ErrorDialogFactory.create(state).show(parentFragmentManager, "")
            }
            else -> {}
        }
    }

    /**
     * Unlike most handlers, a failure shows the error's message in a plain AlertDialogFragment
     * rather than going through ErrorDialogFactory.
     */
    private fun InquiryFragment.handleInquiryObserver(t: Any?) {
        when(val state = t as State) {
            is State.Loading -> mainState(state)
            is State.SuccessModel -> {
                mainState(state)
                // The return leaves only this handler; progress has already been hidden by then,
                // which is why mainState runs before the model check.
                if (state.model !is InquiryResult) return
                // The input is cleared only after a confirmed InquiryResult, so a failed send
                // keeps the typed text.
                binding.searchInput.text.clear()
                AlertDialogFragment.newInstance(
                    getString(R.string.dialog_send_inquiry_result)
                ).show(parentFragmentManager, "")
            }
            is State.Failed -> {
                mainState(state)
                AlertDialogFragment.newInstance(state.error.message).show(parentFragmentManager, "")
            }
            else -> {}
        }
    }

    /**
     * Success here carries no model and only hides progress; only a failure opens an error dialog.
     */
    private fun LoginFragment.handleLoginObserver(t: Any?) {
        when(val state = t as State) {
            is State.Loading -> mainState(state)
            is State.Success -> mainState(state)
            is State.Failed -> {
                mainState(state)
                ErrorDialogFactory.create(state).show(parentFragmentManager, "")
            }
            else -> {}
        }
    }

    /**
     * Receives a LoginUser, not a State, and pre-fills the two inputs with its mail address and
     * password.
     */
    private fun RegisterEmailFragment.handleRegisterEmailObserver(t: Any?) {
        val user = (t as LoginUser)
        binding.firstInput.setText(user.mailAddress)
        binding.secondInput.setText(user.password)
    }

    private fun RegisterFragment.handleRegisterObserver(t: Any?) {
        when(val state = t as State) {
            is State.Loading -> startupState(state)
            is State.SuccessModel -> {
                startupState(state)
                // CheckCityResult fills the name field from prefectureName with commas removed, e.g.
                // "A,B" becomes "AB"; Cities is cached and offered in a choice dialog.
                when (state.model) {
                    is CheckCityResult -> {
                        // prefectureName is read from the fragment, not from the CheckCityResult
                        // model.
                        binding.nameInput.setText(prefectureName.replace(",", ""))
                    }
                    is Cities -> {
                        cities = state.model as Cities
                        val map = (state.model as Cities).cities
                        ChoiceDialog.newInstance("KEY_CITY", 2, SerializableMap(map, 0))
                            .show(parentFragmentManager, "")
                    }
                }
            }
            is State.Failed -> {
                // A failure calls showAddressError instead of the generic error dialog used by
                // other screens.
                startupState(state)
                showAddressError()
            }
            else -> {}
        }
    }

    /**
     * Loading is ignored, so this handler never shows progress, although success and failure still
     * hide it through startupState.
     */
    private fun RegisterProfileFragment.handleRegisterProfileObserver(t: Any?) {
        when (val state = t as State) {
            is State.Loading -> {}
            is State.SuccessModel -> {
                startupState(state)
                if (state.model is ModifyUserResult) {
                    val intent = Intent(activity, MainActivity::class.java)
                    // CLEAR_TASK combined with NEW_TASK finishes every activity in the current
                    // task and starts MainActivity as the new root, so Back cannot return to the
                    // registration screens.
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
            }
            is State.Failed -> {
                startupState(state)
                ErrorDialogFactory.create(state).show(parentFragmentManager, "")
            }
            else -> {}
        }
    }

    /**
     * An empty list is ignored, so the adapter keeps its previous users instead of being cleared.
     */
    private fun RegistrationDeniedFragment.handleRegistrationDenied(t: Any?) {
        (t as List<*>).also { list ->
            if (list.isNotEmpty()) {
                adapter.users = list as List<User>
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Runs inside StartupActivity through startupState; only a ModifyUserResult opens the success
     * dialog, and any other model just hides progress.
     */
    private fun RegistrationSucceedFragment.handleRegistrationSucceedObserver(t: Any?) {
        when(val state = t as State) {
            is State.Loading -> startupState(state)
            is State.SuccessModel -> {
                startupState(state)
                if (state.model !is ModifyUserResult) return
                AlertDialogFragment.newInstance("KEY_SUCCEED", getString(R.string.dialog_succeed_result))
                    .show(parentFragmentManager, "")
            }
            is State.Failed -> {
                startupState(state)
                ErrorDialogFactory.create(state).show(parentFragmentManager, "")
            }
            else -> {}
        }
    }

    /**
     * A SuccessModel is read two ways: an InitialData model calls viewModel.load(), while an
     * RssTimeline model replaces the adapter's items with its list.
     */
    private fun RssListFragment.handleRssListObserver(t: Any?) {
        when(val state = t as State) {
            is State.Loading -> mainState(state)
            is State.SuccessModel -> {
                mainState(state)
                // The swipe spinner is stopped before the model is checked, so it stops even for a
                // model neither branch handles.
                binding.swipeRefreshLayout.isRefreshing = false
                when(val model = state.model) {
                    is InitialData -> viewModel.load()
                    is RssTimeline -> rssAdapter.also { adapter ->
                        adapter.rssItems = model.list
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            is State.Failed -> {
                mainState(state)
                binding.swipeRefreshLayout.isRefreshing = false
                ErrorDialogFactory.create(state).show(parentFragmentManager, "")
            }
            else -> {}
        }
    }

    /**
     * Success and failure both stop the refresh spinner; a failure flagged as a point error opens
     * MainActivity's not-enough-points dialog in place of the generic error dialog.
     */
    private fun SearchFragment.handleSearchObserver(t: Any?) {
        when (val state = t as State) {
            is State.Loading -> mainState(state)
            is State.Success -> {
                mainState(state)
                binding.refreshLayout.isRefreshing = false
            }
            is State.Failed -> {
                mainState(state)
                binding.refreshLayout.isRefreshing = false

                // This branch casts the host to MainActivity directly, so this screen must be
                // hosted there.
                if (state.error.isPointError) {
                    (activity as MainActivity).showNotEnoughPointDialog()
                } else {
                    ErrorDialogFactory.create(state).show(parentFragmentManager, "")
                }
            }
            else -> {}
        }
    }

    /**
     * Same flow as the search handler: the spinner stops on success or failure, and a point error
     * is routed to MainActivity's not-enough-points dialog.
     */
    private fun SearchThumbnailFragment.handleSearchThumbnailObserver(t: Any?) {
        when (val state = t as State) {
            is State.Loading -> mainState(state)
            is State.Success -> {
                mainState(state)
                binding.refreshLayout.isRefreshing = false
            }
            is State.Failed -> {
                mainState(state)
                binding.refreshLayout.isRefreshing = false

                if (state.error.isPointError) {
                    (activity as MainActivity).showNotEnoughPointDialog()
                } else {
                    ErrorDialogFactory.create(state).show(parentFragmentManager, "")
                }
            }
            else -> {}
        }
    }

    /**
     * Only a SecessionResult opens the result dialog; any other successful model just hides
     * progress.
     */
    private fun SecessionFragment.handleSecessionObserver(t: Any?) {
        when(val state = t as State) {
            is State.Loading -> mainState(state)
            is State.SuccessModel -> {
                mainState(state)

                if (state.model !is SecessionResult) return

                AlertDialogFragment.newInstance("KEY_RESULT", getString(R.string.dialog_secession_result))
                    .show(parentFragmentManager, "")
            }
            is State.Failed -> {
                mainState(state)
                ErrorDialogFactory.create(state).show(parentFragmentManager, "")
            }
            else -> {}
        }
    }

    /**
     * Progress goes through startupOrMainState because this screen can be hosted by either
     * activity.
     */
    private fun SucceedFragment.handleSucceedObserver(t: Any?) {
        when(val state = t as State) {
            is State.Loading -> startupOrMainState(state)
            is State.SuccessModel -> {
                startupOrMainState(state)
                if (state.model !is ModifyUserResult) return
                AlertDialogFragment.newInstance("KEY_SUCCEED", getString(R.string.dialog_succeed_result))
                    .show(parentFragmentManager, "")
            }
            is State.Failed -> {
                startupOrMainState(state)
                ErrorDialogFactory.create(state).show(parentFragmentManager, "")
            }
            else -> {}
        }
    }

    /**
     * Loading shows MainActivity's progress indicator and Success, SuccessModel and Failed each
     * hide it, so every Loading should be followed by one of those three; other State subtypes
     * change nothing. The cast throws if the host is not MainActivity.
     */
    private fun Fragment.mainState(state: State) {
        when (state) {
            is State.Loading -> {
                (activity as MainActivity).showProgress()
            }
            is State.Success -> {
                (activity as MainActivity).hideProgress()
            }
            is State.SuccessModel -> {
                (activity as MainActivity).hideProgress()
            }
            is State.Failed -> {
                (activity as MainActivity).hideProgress()
            }
            else -> {}
        }
    }

    /**
     * Same mapping as mainState but for StartupActivity; the cast throws if the fragment is hosted
     * anywhere else.
     */
    private fun Fragment.startupState(state: State) {
        when (state) {
            is State.Loading -> {
                (activity as StartupActivity).showProgress()
            }
            is State.Success -> {
                (activity as StartupActivity).hideProgress()
            }
            is State.SuccessModel -> {
                (activity as StartupActivity).hideProgress()
            }
            is State.Failed -> {
                (activity as StartupActivity).hideProgress()
            }
            else -> {}
        }
    }

    /**
     * isUnregistered selects the host: true uses StartupActivity and false uses MainActivity, and
     * the cast throws if that flag does not match the real host.
     */
    private fun SucceedFragment.startupOrMainState(state: State) {
        when (state) {
            is State.Loading -> {
                if (isUnregistered) {
                    (activity as StartupActivity).showProgress()
                } else {
                    (activity as MainActivity).showProgress()
                }
            }
            is State.Success -> {
                if (isUnregistered) {
                    (activity as StartupActivity).hideProgress()
                } else {
                    (activity as MainActivity).hideProgress()
                }
            }
            is State.SuccessModel -> {
                if (isUnregistered) {
                    (activity as StartupActivity).hideProgress()
                } else {
                    (activity as MainActivity).hideProgress()
                }
            }
            is State.Failed -> {
                if (isUnregistered) {
                    (activity as StartupActivity).hideProgress()
                } else {
                    (activity as MainActivity).hideProgress()
                }
            }
            else -> {}
        }
    }
}

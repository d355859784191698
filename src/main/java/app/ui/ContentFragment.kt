/*
 * Builds a settings screen of two vertical lists, each filled with a hand-built list of
 * SettingItem entries and served by an anonymous adapter subclass whose onItemClick opens another
 * screen in R.id.container. The first SettingItem argument is the type the click handler switches
 * on, so each item list and its when branches must stay in step. Every navigation replaces the
 * container and pushes a back-stack entry named by TAG, so Back returns here. The fragment must be
 * hosted by MainActivity, whose web view it hides on creation.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SettingListAdapter
import app.adapter.IconSettingListAdapter
import app.binding.FragmentSettingBinding
import com.telvevex.unison.R
import com.telvevex.unison.service.model.SettingItem
import com.telvevex.unison.view.ui.MainActivity

class ContentFragment : Fragment() {

  companion object {
    /**
     * Used as the back-stack entry name for every transaction started from this screen.
     */
    @JvmField
    val TAG = ContentFragment::class.java.simpleName
  }

  lateinit var binding: FragmentSettingBinding

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View? {
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_setting, container, false)
    binding.viewModel = this

    // The unchecked cast throws ClassCastException if any other activity hosts this fragment.
    val parentActivity = activity as MainActivity
    parentActivity.hideWebView()


    val settingAdapter =
      object : IconSettingListAdapter() {
        // Types 0 to 4 each open one fragment, and any other type falls to the empty else so the
        // tap does nothing; for example, the item built with type 4 opens FavoriteThumbnailFragment.
        override fun onItemClick(item: SettingItem) {
          when (item.type) {
            0 -> {
              val transaction = parentFragmentManager.beginTransaction()
              transaction.replace(R.id.container, MyProfileFragment())
              // Naming the entry TAG lets Back pop this replacement and show the settings lists
              // again; every branch below follows the same pattern.
              transaction.addToBackStack(TAG)
              transaction.commit()
            }
            1 -> {
              val transaction = parentFragmentManager.beginTransaction()
              transaction.replace(R.id.container, RegisterEmailFragment())
              transaction.addToBackStack(TAG)
              transaction.commit()
            }
            2 -> {
              val transaction = parentFragmentManager.beginTransaction()
              transaction.replace(R.id.container, SucceedFragment.newInstance())
              transaction.addToBackStack(TAG)
              transaction.commit()
            }
            3 -> {
              val transaction = parentFragmentManager.beginTransaction()
              transaction.replace(R.id.container, OtherSettingFragment())
              transaction.addToBackStack(TAG)
              transaction.commit()
            }
            4 -> {
              val transaction = parentFragmentManager.beginTransaction()
              transaction.replace(R.id.container, FavoriteThumbnailFragment())
              transaction.addToBackStack(TAG)
              transaction.commit()
            }
            5 -> {
              val transaction = parentFragmentManager.beginTransaction()
              transaction.replace(R.id.container, MyPageFragment())
              transaction.addToBackStack(TAG)
              transaction.commit()
            }
            6 -> {
              val transaction = parentFragmentManager.beginTransaction()
              transaction.replace(R.id.container, BlockListFragment())
              transaction.addToBackStack(TAG)
              transaction.commit()
            }
            else -> {
            }
          }
        }
      }

    binding.secondRecyclerView.adapter = (settingAdapter)
    binding.secondRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    // Fixed size tells RecyclerView that content changes do not alter the list's own dimensions,
    // so it can skip re-measuring.
    binding.secondRecyclerView.setHasFixedSize(true)


    // Insertion order is display order, and each first constructor argument must match a branch in
    // onItemClick above.
    val settingList = mutableListOf<SettingItem>()
    settingList.add(
      SettingItem(
        0,
        getString(R.string.text_menu_my_profile),
        icon = R.drawable.icon_my_profile
      )
    )
    settingList.add(
      SettingItem(
        1,
        getString(R.string.text_menu_email),
        icon = R.drawable.icon_email
      )
    )
    settingList.add(
      SettingItem(
        2,
        getString(R.string.text_menu_succeed),
        icon = R.drawable.icon_succeed
      )
    )
    settingList.add(
      SettingItem(
        3,
        getString(R.string.text_menu_other_setting),
        icon = R.drawable.icon_other_settings
      )
    )
    settingList.add(
      SettingItem(
        4,
        getString(R.string.text_menu_favorite_list),
        icon = R.drawable.icon_favorite
      )
    )

    settingList.add(SettingItem(5, getString(R.string.title_my_page), icon = R.drawable.icon_my_profile))
    settingList.add(SettingItem(6, getString(R.string.title_block_list), icon = R.drawable.icon_block))

    // Clearing before adding leaves exactly these five items even if the adapter already held
    // entries; they are filled before the view is returned and laid out, so the first layout
    // already sees them.
    settingAdapter.items.clear()
    settingAdapter.items.addAll(settingList)




    // Serves firstRecyclerView with the help entries; this switch uses the help types 0 to 3, not
    // the settings types.
    val helpAdapter = object : SettingListAdapter() {
      override fun onItemClick(item: SettingItem) {

        // The article index passed to ArticleFragment is the item type minus one
        when (item.type) {
          2 -> {
            val transaction = parentFragmentManager.beginTransaction()
            transaction.replace(R.id.container, ArticleFragment.newInstance(1))
            transaction.addToBackStack(TAG)
            transaction.commit()
          }
          1 -> {
            val transaction = parentFragmentManager.beginTransaction()
            transaction.replace(R.id.container, ArticleFragment.newInstance(0))
            transaction.addToBackStack(TAG)
            transaction.commit()
          }
          3 -> {
            val transaction = parentFragmentManager.beginTransaction()
            transaction.replace(R.id.container, ArticleFragment.newInstance(2))
            transaction.addToBackStack(TAG)
            transaction.commit()
          }
          // Type 0 is the one help entry that opens InquiryFragment instead of an article, so
          // types 0 to 3 cover all four help items.
          0 -> {
            val transaction = parentFragmentManager.beginTransaction()
            transaction.replace(R.id.container, InquiryFragment())
            transaction.addToBackStack(TAG)
            transaction.commit()
          }
          4 -> {
            val transaction = parentFragmentManager.beginTransaction()
            transaction.replace(R.id.container, TutorialFragment())
            transaction.addToBackStack(TAG)
            transaction.commit()
          }
          else -> {
          }
        }
      }
    }

    binding.firstRecyclerView.adapter = (helpAdapter)
    binding.firstRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    binding.firstRecyclerView.setHasFixedSize(true)


    val helpList = mutableListOf<SettingItem>()
    helpList.add(SettingItem(0, getString(R.string.text_help)))
    helpList.add(
      SettingItem(
        1,
        getString(R.string.text_terms_of_service)
      )
    )
    helpList.add(
      SettingItem(
        2,
        getString(R.string.text_privacy_policy)
      )
    )
    helpList.add(
      SettingItem(
        3,
        getString(R.string.text_trade_law)
      )
    )

    helpList.add(SettingItem(4, getString(R.string.text_tutorial)))

    // Same clear-then-add as the settings list, leaving four items.
    helpAdapter.items.clear()
    helpAdapter.items.addAll(helpList)



    // Inflated with attachToRoot false, so the root is not yet in container and the fragment
    // system attaches it.
    return binding.root
  }
}

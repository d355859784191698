/*
 * Shows a full-screen, non-cancelable dialog that lists address choices taken from a
 * SerializableMap passed in the arguments. Factory.newInstance packs a request key, a header type
 * and the map into the fragment's arguments. onCreateView reads them back, picks the header image
 * from the type and hands the map's values to an AddressListAdapter whose owner is this fragment.
 * onStart then stretches the dialog window to fill the screen with a transparent background.
 * Arguments must be set before the view is created, because requireArguments and the map cast both
 * throw when they are missing.
 */
package ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import app.adapter.AddressListAdapter
import app.binding.FragmentCustomDialogAddressBinding
import androidx.core.os.bundleOf
import com.telvevex.unison.R
import com.telvevex.unison.service.model.SerializableMap

class AddressDialogFragment : DialogFragment() {
    lateinit var binding: FragmentCustomDialogAddressBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates with a null parent and without attaching, because the dialog window supplies
        // the container and onStart sizes it later.
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.fragment_custom_dialog_address, null, false)
        binding.model = this
        // Back-press and outside-touch dismissal are blocked, so the dialog closes only from code.
        isCancelable = false
        // type見てイメージ分岐
        when (requireArguments().getInt("ARG_TYPE")) {
            // Types other than 1 and 2 match neither branch and keep the image set in the layout.
            1 -> binding.imageView.setImageResource(R.drawable.header_prefecture)
            2 -> binding.imageView.setImageResource(R.drawable.header_city)
        }
        val map: SerializableMap = requireArguments().getSerializable("ARG_SERIALIZABLE_MAP") as SerializableMap
        // list
        val adapter = object: AddressListAdapter(){
        }
        // A row click dismisses this dialog and sends the choice under ARG_REQUEST_KEY.
        adapter.owner = this
        // 初回セットアップ
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addItemDecoration(DividerItemDecoration(context, RecyclerView.VERTICAL))
        binding.recyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.recyclerView.setHasFixedSize(true)
        // Only the map's values become rows, in the map's own iteration order, so the adapter
        // never sees the keys.
        adapter.items = map.maps.values.toList()
        return binding.root
    }

    /**
     * Window size and background are set after super.onStart(), overriding the dialog's default window.
     */
    override fun onStart() {
        super.onStart()
        // Wireframeを指定したサイズに
        this.dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // DialogFragment背景透明化
        this.dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    object Factory {
        @JvmStatic
        fun newInstance(requestKey: String, type: Int, map: SerializableMap): AddressDialogFragment {
            return AddressDialogFragment().apply {
                setArguments(
                    bundleOf(
                        "ARG_REQUEST_KEY" to requestKey,
                        "ARG_TYPE" to type,
                        "ARG_SERIALIZABLE_MAP" to map
                    )
                )
            }
        }

    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}

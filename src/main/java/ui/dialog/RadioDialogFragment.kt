/*
 * Shows a full-screen, non-cancelable dialog with a message and one radio button for each entry of
 * a SerializableMap. Factory.newInstance stores a request key, the message and the map as
 * arguments. onCreateView builds the buttons at runtime, using each map key as the button's view
 * id and each value as its label. It then checks the map's selectedKey and copies that key into
 * selectedKey. The binding receives this fragment as dialogFragment, and onStart widens the window
 * to match the screen and makes its background transparent.
 */
package ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import app.binding.DialogChoiceBinding
import androidx.core.os.bundleOf
import com.telvevex.unison.R
import com.telvevex.unison.service.model.SerializableMap
import androidx.core.content.ContextCompat

class RadioDialogFragment : DialogFragment() {
    lateinit var binding: DialogChoiceBinding
    /**
     * Holds DEFAULT_SELECTED until onCreateView copies the map's preselected key into it. The
     * value is a map key, and so a button id, not a list position.
     */
    var selectedKey: Int = DEFAULT_SELECTED

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.fragment_custom_dialog_radio, null, false)
        binding.dialogFragment = this
        // メッセージの設定
        binding.messageText.text = requireArguments().getString("ARG_MESSAGE", "")
        val map: SerializableMap = requireArguments().getSerializable("ARG_SERIALIZABLE_MAP") as SerializableMap
        // One LayoutParams instance is shared by every button. The 18 dp top margin is converted
        // to pixels through the screen density, so a density of 2.0 gives 36 px.
        val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            setMargins(0, (18 * requireContext().resources.displayMetrics.density).toInt(), 0, 0)
        }
        // mapセット
        map.maps.keys.forEach { key ->
            // RadioGroupにRadioButtonを設定
            val radioButton = RadioButton(requireContext()).apply {
                // Using map keys as view ids is what lets check() and selectedKey address a button
                // directly by its key.
                id = key
                text = map.maps[key]
                setTextColor(ContextCompat.getColor(requireContext(), R.color.black1))
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18f)
                // The 10 dp left padding is converted the same way as the margin, so a density of
                // 3.0 gives 30 px.
                setPadding((10 * requireContext().resources.displayMetrics.density).toInt(), 0, 0, 0)
                this.layoutParams = layoutParams
            }
            binding.choiceGroup.addView(radioButton)
        }
        // This runs only after every button has been added, so the view carrying the preselected
        // key's id already exists in the group.
        binding.choiceGroup.check(map.selectedKey)
        selectedKey = map.selectedKey
        isCancelable = false
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Wireframeを指定したサイズに
        this.dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // DialogFragment背景透明化
        this.dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    object Factory {
        @JvmStatic
        fun newInstance(requestKey: String, message: String, map: SerializableMap): RadioDialogFragment {
            return RadioDialogFragment().apply {
                setArguments(
                    bundleOf(
                        "ARG_REQUEST_KEY" to requestKey,
                        "ARG_MESSAGE" to message,
                        "ARG_SERIALIZABLE_MAP" to map
                    )
                )
            }
        }

    }

    companion object {
        const val DEFAULT_SELECTED = 0
    }
}

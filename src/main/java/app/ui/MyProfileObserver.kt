/*
 * Observer for MyProfileFragment that runs in one of two modes chosen by kind. Mode 0 fills the
 * profile form from a LoginUser: photo or gender placeholder, nickname, address, birthday parts,
 * height and three profile spinners. Any other kind follows the save State. A ModifyUserResult
 * success triggers userViewModel.modifyUserProfile with the current form values and clears the
 * pending image and video fields. A ModifyProfileResult success reloads the login user through
 * MainActivity, hides progress and shows a confirmation dialog. Saving is therefore a chain:
 * progress shown on Loading stays up until that second result or a failure.
 */
package app.ui

import android.net.Uri
import androidx.lifecycle.Observer
import com.telvevex.unison.R
import com.telvevex.unison.service.model.LoginUser
import com.telvevex.unison.service.model.ModifyProfileResult
import com.telvevex.unison.service.model.ModifyUserResult
import com.telvevex.unison.service.model.State
import com.telvevex.unison.view.ui.MainActivity
import app.dialog.AlertDialogFragment as ErrorDialog
import app.viewmodel.LoginUserViewModel
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class MyProfileObserver(//プロフィールのパラメーターを保存
    val fragment: MyProfileFragment, val kind: Int) :Observer<Any?> {

    override fun onChanged(value: Any?) { //LoginUserData
        when(kind) {
            0 -> {
                // The cast is not tied to kind by type, so a kind 0 observer attached to a
                // non-LoginUser source throws ClassCastException.
                val user = value as LoginUser
                // The corner radius is 30 dp in pixels, for example 30 × density 3.0 = 90 px. Only
                // the uploaded image also gets CenterCrop.
                var requestBuilder = if(!user.imageUrl.isBlank()) { //設定したアイコン画像をセットする。
                    Glide.with(fragment.requireActivity()).load(Uri.parse(user.imageUrl))
                        .transform(
                            CenterCrop(),
                            RoundedCorners(
                                (30 * fragment.requireActivity().resources.displayMetrics.density).toInt())
                        )
                } else {
                    // sexCd 1 selects the female placeholder; every other code, including 0, falls
                    // to the male one.
                    if(1 == user.sexCd ) { //女性用
                        Glide.with(fragment.requireActivity()).load(R.drawable.no_image_female)
                            .transform(RoundedCorners(
                                (30 * fragment.requireActivity().resources.displayMetrics.density).toInt()))
                    } else { //男性用
                        Glide.with(fragment.requireActivity()).load(R.drawable.no_image_male)
                            .transform(RoundedCorners(
                                (30 * fragment.requireActivity().resources.displayMetrics.density).toInt()))
                    }
                }
                requestBuilder.into(fragment.binding.photoView)
                fragment.binding.heightEdit.setText(user.nickname)
                fragment.binding.titleView.text = user.address
                fragment.address = user.address //プロフィール画面で選択された住所
                // The birthday is split into year, month and day. For example, "1990-04-12" puts
                // 1990 in ageEdit, 04 in addressEdit and 12 in nameEdit.
                val birthday = user.birthday.split("-")
                // A blank value splits into a single part, so it also fails the size check. Any
                // unusable birthday shows the default 1980 / 01 / 01.
                if(user.birthday.isBlank() ||  user.birthday == "0000-00-00"|| birthday.size != 3) { //日付が無い場合のセットはデフォルトを設定しておく。
                    fragment.binding.ageEdit.setText("1980")
                    fragment.binding.addressEdit.setText("01")
                    fragment.binding.nameEdit.setText("01")
                } else {
                    fragment.binding.ageEdit.setText(birthday[0])
                    fragment.binding.addressEdit.setText(birthday[1])
                    fragment.binding.nameEdit.setText(birthday[2])
                }
                // Spinner positions are heights minus 130: height 170 selects position 40. A
                // height of 0 or less also selects 40, the same as 170. The save path adds 130
                // back.
                fragment.binding.genderSpinner.setSelection( //身長選択 130加算されているので帰って来た値から計算
                    if(user.height > 0) user.height - 130 else 40)
                // The profile parameters are used directly as spinner positions, so each must lie
                // within its spinner's item range.
                fragment.binding.spinner1.setSelection(user.profileParam1)
                fragment.binding.spinner2.setSelection(user.profileParam2)
                fragment.binding.spinner3.setSelection(user.profileParam3)
                fragment.binding.introEdit.setText(user.selfIntroduction)
            }
            else -> { //Stateの処理
                // Other State subtypes, and models other than the two handled, leave the screen
                // unchanged.
                val state = value as State
                when (state) {
                    is State.Loading -> (fragment.activity as MainActivity).showProgress()
                    is State.SuccessModel -> {
                        when(val data = state.model) { //Modelの振り分け
                            is ModifyUserResult -> {
                                // Form values are read when the user update succeeds, not when
                                // saving started. Height is converted back by adding 130 to the
                                // spinner position.
                                fragment.userViewModel.modifyUserProfile(fragment.binding.introEdit.text.toString(),
                                    fragment.binding.genderSpinner.selectedItemPosition + 130,
                                    fragment.binding.spinner1.selectedItemPosition,
                                    fragment.binding.spinner2.selectedItemPosition,
                                    fragment.binding.spinner3.selectedItemPosition,
                                    fragment.imageFilePath, fragment.videoFilePath
                                )
                                // The paths were already passed as arguments, so clearing the
                                // fields here does not affect this call. It stops the same files
                                // from going out with a later save.
                                fragment.imageUri = ""
                                fragment.imageFilePath = ""
                                fragment.videoUri = ""
                                fragment.videoFilePath = ""
                            }
                            is ModifyProfileResult -> { //hideProgress後はダイアログを出す。
                                (fragment.activity as MainActivity).loginUserViewModel.let { (it as LoginUserViewModel).loadLoginUserData() } //ユーザー更新通知
                                (fragment.activity as MainActivity).hideProgress()
                                ErrorDialog.newInstance(fragment.getString(R.string.dialog_modify_profile)).show(fragment.parentFragmentManager, "")
                            }
                            else -> {}
                        }
                    }
                    is State.Failed -> {
                        (fragment.activity as MainActivity).hideProgress()
                        // The failure's error message becomes the dialog text. Both dialogs use an
                        // empty tag.
                        ErrorDialog.newInstance(state.error.message).show(fragment.parentFragmentManager, "")
                    }
                    else -> {}
                }
            }
        }

    }
}

/*
 * Routes picked files, capture results and LiveData updates for a MessageFragment through one
 * class, where kind picks both the branch and the type each value is cast to. As an activity
 * result callback, kind 0 takes a content Uri, copies image or video content into the cache and
 * stores the path on the fragment; other kinds take a Boolean and point the video attachment at a
 * fixed cache file. As an observer, kind 0 takes a LoginUser, kind 1 a State carrying message
 * pages, and others a nullable Int. A value of the wrong type makes the cast throw.
 */
package app.ui

import android.net.Uri
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Observer
import com.telvevex.unison.R
import com.telvevex.unison.service.model.LoginUser
import com.telvevex.unison.service.model.Messages
import com.telvevex.unison.service.model.State
import com.telvevex.unison.view.ui.MainActivity
import app.dialog.AlertDialogFragment

class ChatObserver(private val fragment: MessageFragment, private val kind: Int) :
    ActivityResultCallback<Any?>, Observer<Any?> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                val uri = result as Uri?
                if (uri != null) {
                    // The MIME type falls back to empty when the fragment has no context or the
                    // resolver knows none; that matches neither prefix and ends at the error
                    // dialog.
                    val mime = fragment.context?.contentResolver?.getType(uri) ?: ""
                    if (mime.startsWith("image/")) {
                        val copier = CacheFileCopier()
                        // The path is read from the same copier, and only after it reports
                        // success; a failed copy falls through to the error dialog.
                        val copy = copier.copyToCache(uri, fragment.requireContext())
                        if (copy) {
                            fragment.attachmentImage = copier.cacheFilePath
                            return
                        }
                    } else if (mime.startsWith("video/")) {
                        val copier = CacheFileCopier()
                        val copy = copier.copyToCache(uri, fragment.requireContext())
                        if (copy) {
                            fragment.attachmentVideo = copier.cacheFilePath
                            return
                        }
                    }

                    // display error dialog (when selected file cannot copy or the file type is not supported)
                    AlertDialogFragment.newInstance(fragment.getString(R.string.dialog_file_not_found_error))
                        .show(fragment.getParentFragmentManager(), "")
                }
            }

            else -> {
                // The cast needs a non-null Boolean; false leaves the current attachment
                // unchanged.
                val flag = result as Boolean
                if (flag) {
                    fragment.attachmentVideo = fragment.requireContext().cacheDir.toString() + "/video.mp4"
                }
            }
        }
    }

    override fun onChanged(data: Any?) {
        when (kind) {
            0 -> {
                val loginUser = data as LoginUser
                fragment.messageAdapter.loginUser = loginUser
                return
            }

            1 -> {
                val state = data as State
                // Other State subtypes, such as Loading, are ignored here.
                if (state is State.SuccessModel) {
                    val model: State.SuccessModel = state as State.SuccessModel
                    val result = model.model
                    if (result is Messages) {
                        val news = result
                        val messages = news.messages
                        fragment.messageAdapter.addItem(messages)
                        fragment.messageAdapter.notifyDataSetChanged()
                        // Only the first page scrolls the list to the top, so later pages keep the
                        // current position.
                        if (fragment.messageViewModel.currentPage == 0) {
                            fragment.binding.resultList.scrollToPosition(0)
                        }
                        (fragment.activity as MainActivity).hideProgress()
                    }
                } else if (state is State.Failed) {
                    (fragment.activity as MainActivity).hideProgress()
                    val dialog = AlertDialogFragment.fromFailure(state)
                    dialog.show(fragment.getParentFragmentManager(), "")
                }
                return
            }

            else -> {
                // A null index becomes -1.
                val index = data as Int?
                fragment.selectedReportIndex = index ?: -1
                return
            }
        }
    }
}

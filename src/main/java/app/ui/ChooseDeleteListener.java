/*
 * Fragment-result listener for the delete-choice dialog of MessageThreadFragment. It reads the
 * chosen option from RESULT_SELECTED_KEY. Option 1 launches deletion of the fragment's selected
 * thread through the message view model. Option 2 opens a ConfirmDialog with request key
 * KEY_CONFIRM_DELETE before anything is removed. Any other value does nothing, including the 0
 * that getInt returns when the key is absent.
 */
package app.ui;

import android.os.Bundle;

import com.telvevex.unison.service.model.MessageThread;

import app.dialog.ConfirmDialog;
import app.viewmodel.DeleteMessageCoroutineKt;
import app.viewmodel.MessageViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ChooseDeleteListener extends Lambda<Unit> implements Function2<String, Bundle, Unit> {
    public final MessageThreadFragment fragment;

    public ChooseDeleteListener(MessageThreadFragment messageThreadFragment) {
        super(2);
        this.fragment = messageThreadFragment;
    }

    @Override
    public final Unit invoke(String key, Bundle result) {
        String requestKey = (String) key;
        Bundle bundle = (Bundle) result;
        Intrinsics.checkNotNullParameter(requestKey, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        int selectedOption = bundle.getInt("RESULT_SELECTED_KEY");
        // 1 deletes the current thread, 2 asks before deleting all messages
        if (selectedOption == 1) {
            MessageViewModel messageViewModel = this.fragment.getViewModel();
            MessageThread messageThread = this.fragment.selectedThread;
            messageViewModel.getClass();
            // The null check on selectedThread runs before the launch, so if no thread is selected
            // this throws instead of starting a deletion.
            Intrinsics.checkNotNullParameter(messageThread, "messageThread");
            DeleteMessageCoroutineKt.launchDeleteMessageCoroutine(messageViewModel, messageThread);
        } else if (selectedOption == 2) {
            ConfirmDialog.Companion companion = ConfirmDialog.COMPANION;
            String string = this.fragment.getString(com.telvevex.unison.R.string.dialog_confirm_delete_all_messages);
            Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.dialo…firm_delete_all_messages)");
            // The dialog is shown on the parent fragment manager with an empty tag.
            ConfirmDialog.newInstance("KEY_CONFIRM_DELETE", string).show(this.fragment.getParentFragmentManager(), "");
        }
        return Unit.INSTANCE;
    }
}

package app.ui;

import android.os.Bundle;

import com.telvevex.unison.service.model.MessageThread;

import app.dialog.ConfirmDialog;
import app.viewmodel.DeleteMessageCoroutine;
import app.viewmodel.MessageViewModel;
import core.UnitValue;
import coroutines.SingletonMaps;
import functions.Func2;
import ktx.FragmentResultUtils;
import runtime.Checks;
import runtime.LambdaBase;

/**
 * Handles the fragment result of the thread options dialog; the first argument is the request key,
 * which is not used, and the second is the result bundle.
 */
public final class DeleteAllMessagesListener extends LambdaBase implements Func2 {
    public final MessageThreadFragment fragment;

    public DeleteAllMessagesListener(MessageThreadFragment messageThreadFragment) {
        super(2);
        this.fragment = messageThreadFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        String str = (String) obj;
        Bundle bundle = (Bundle) obj2;
        Checks.parameterNotNull(str, "<anonymous parameter 0>");
        Checks.parameterNotNull(bundle, "bundle");
        // A missing key reads as 0, which matches neither branch, so the result is then ignored
        // and only Unit is returned.
        int selectedOption = bundle.getInt("RESULT_SELECTED_KEY");
        // 1 deletes the current thread, 2 asks before deleting all messages
        if (selectedOption == 1) {
            MessageViewModel messageViewModel = this.fragment.getMessageViewModel();
            MessageThread messageThread = this.fragment.selectedThread;
            messageViewModel.getClass();
            Checks.parameterNotNull(messageThread, "messageThread");
            SingletonMaps.launch(FragmentResultUtils.getViewModelScope(messageViewModel), new DeleteMessageCoroutine(messageViewModel, messageThread, null));
        } else if (selectedOption == 2) {
            ConfirmDialog.Companion companion = ConfirmDialog.COMPANION;
            String string = this.fragment.s(com.telvevex.unison.R.string.dialog_confirm_delete_all_messages);
            Checks.expressionNotNull(string, "getString(R.string.dialo…firm_delete_all_messages)");
            // The confirmation answer comes back under "KEY_CONFIRM_DELETE", so the delete-all
            // work runs in whichever listener is registered for that key, not here.
            ConfirmDialog.Companion.newInstance(companion, "KEY_CONFIRM_DELETE", string).h0(this.fragment.r(), "");
        }
        return UnitValue.INSTANCE;
    }
}

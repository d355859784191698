/*
 * Result listener for MessageFragment that starts messageUnlimitedCoroutine with the owner's
 * pendingOptionIndex and user id. When actionState already holds Loading nothing happens. Otherwise
 * Loading is set on actionState and the job launched in the view model scope, so a second result during
 * Loading starts no second job.
 */
package app.ui;

import android.os.Bundle;

import app.viewmodel.MessageUnlimitedCoroutineKt;
import app.viewmodel.UserViewModel;
import com.telvevex.unison.service.model.State;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MessageUnlimitedResultListener extends Lambda<Unit> implements Function2<String, Bundle, Unit> {
    public final MessageFragment owner;

    @Override
    public final Unit invoke(String requestKey1, Bundle bundle2) {
        String requestKey = (String) requestKey1;
        Bundle bundle = (Bundle) bundle2;
        Intrinsics.checkNotNullParameter(requestKey, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(bundle, "<anonymous parameter 1>");
        UserViewModel userViewModel = this.owner.getUserViewModel();
        // user is dereferenced directly, so a null user on the owner throws NullPointerException
        // here.
        int userId = this.owner.user.getUserId();
        int pendingOption = this.owner.pendingOptionIndex;
        Object currentState = userViewModel.actionState.getValue();
        State.Loading loading = State.Loading.INSTANCE;
        if (!Intrinsics.areEqual(currentState, loading)) {
            userViewModel.actionState.setValue(loading);
            MessageUnlimitedCoroutineKt.launchMessageUnlimitedCoroutine(userViewModel, pendingOption, userId);
        }
        return Unit.INSTANCE;
    }

    public MessageUnlimitedResultListener(MessageFragment messageFragment) {
        super(2);
        this.owner = messageFragment;
    }

}

/*
 * Result listener for MessageFragment that starts MessageUnlimitedJob with the owner's
 * pendingOptionIndex and user id. When actionState.d() equals Loading nothing happens. Otherwise
 * Loading goes to actionState.k and the job is handed to u4.e_2.s, so a second result during
 * Loading starts no second job.
 */
package app.ui;

import android.os.Bundle;

import app.viewmodel.MessageUnlimitedJob;
import app.viewmodel.UserViewModel;
import com.telvevex.unison.service.model.State;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PageLoadListener extends Lambda implements Function2 {
    public final MessageFragment owner;

    @Override
    public final Object invoke(Object requestKey1, Object bundle2) {
        String requestKey = (String) requestKey1;
        Bundle bundle = (Bundle) bundle2;
        Intrinsics.checkNotNullParameter(requestKey, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(bundle, "<anonymous parameter 1>");
        UserViewModel messageViewModel = this.owner.getMessageViewModel();
        // user is dereferenced directly, so a null user on the owner throws NullPointerException
        // here.
        int userId = this.owner.user.getUserId();
        int pendingOption = this.owner.pendingOptionIndex;
        Object currentState = messageViewModel.actionState.d();
        State.Loading loading = State.Loading.INSTANCE;
        if (!Intrinsics.areEqual(currentState, loading)) {
            messageViewModel.actionState.k(loading);
            u4.e_2.s(c4.a_2.E(messageViewModel), new MessageUnlimitedJob(messageViewModel, pendingOption, userId, null));
        }
        return Unit.INSTANCE;
    }

    public PageLoadListener(MessageFragment messageFragment) {
        super(2);
        this.owner = messageFragment;
    }

}

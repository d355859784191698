/*
 * Result listener for SecessionFragment that starts SecessionExecuteCoroutine with the owner's
 * pendingCount. It compares state's value with State.Loading. When they differ, it sets state to
 * Loading and launches the coroutine in the view model scope. When they are equal nothing runs, so a
 * repeated result during Loading starts no second coroutine.
 */
package app.ui;

import android.os.Bundle;

import app.viewmodel.SecessionExecuteCoroutineKt;
import app.viewmodel.SecessionViewModel;
import com.telvevex.unison.service.model.State;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SecessionExecuteListener extends Lambda implements Function2 {
    public final SecessionFragment owner;

    @Override
    public final Object invoke(Object requestKey1, Object bundle2) {
        String requestKey = (String) requestKey1;
        Bundle bundle = (Bundle) bundle2;
        Intrinsics.checkNotNullParameter(requestKey, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(bundle, "<anonymous parameter 1>");
        SecessionViewModel viewModel = (SecessionViewModel) this.owner.viewModel.getValue();
        // pendingCount is read when the result arrives and becomes the coroutine's position
        // argument.
        int position = this.owner.pendingCount;
        Object currentState = viewModel.state.getValue();
        State.Loading loading = State.Loading.INSTANCE;
        if (!Intrinsics.areEqual(currentState, loading)) {
            viewModel.state.setValue(loading);
            SecessionExecuteCoroutineKt.launchSecessionExecuteCoroutine(viewModel, position);
        }
        return Unit.INSTANCE;
    }

    public SecessionExecuteListener(SecessionFragment secessionFragment) {
        super(2);
        this.owner = secessionFragment;
    }


}

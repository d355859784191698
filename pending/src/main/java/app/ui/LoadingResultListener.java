package app.ui;

import app.coroutines.CoroutineLauncher;
import app.functions.Function2;
import app.lang.Unit;
import app.runtime.Checks;
import app.runtime.LambdaBase;
import app.util.FragmentResultUtils;
import app.viewmodel.DeleteAllMessagesCoroutine;
import app.viewmodel.MessageViewModel;

import com.telvevex.unison.service.model.State;

/**
 * This is a result listener that deletes all messages for the host fragment.
 */
public final class LoadingResultListener extends LambdaBase implements Function2 {
	public final MessageThreadFragment host;

	public LoadingResultListener(MessageThreadFragment messageThreadFragment) {
		super(2);
		this.host = messageThreadFragment;
	}

	@Override
	public final Object invoke(Object requestKey, Object result) {
		MessageThreadFragment messageThreadFragment = this.host;
		MessageViewModel viewModel = messageThreadFragment.getViewModel();
		Object currentState = viewModel.messageIdState.d();
		State.Loading loading = State.Loading.INSTANCE;
		// Only start when no request is already running.
		if (!Checks.areEqual(currentState, loading)) {
			viewModel.messageIdState.k(loading);
			CoroutineLauncher.launch(FragmentResultUtils.viewModelScope(viewModel), new DeleteAllMessagesCoroutine(viewModel, null));
		}
		return Unit.INSTANCE;
	}
}

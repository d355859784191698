package app.ui;

import app.coroutines.CoroutineLauncher;
import app.functions.Function2;
import app.lang.Unit;
import app.runtime.LambdaBase;
import app.util.FragmentResultUtils;
import app.viewmodel.DeleteMessageCoroutine;
import app.viewmodel.MessageViewModel;

import com.telvevex.unison.service.model.MessageThread;

public final class MessageThreadLambda extends LambdaBase implements Function2 {
	public final MessageThreadFragment host;

	public MessageThreadLambda(MessageThreadFragment messageThreadFragment) {
		super(2);
		this.host = messageThreadFragment;
	}

	@Override
	public final Object invoke(Object requestKey, Object result) {
		MessageThreadFragment messageThreadFragment = this.host;
		MessageViewModel viewModel = messageThreadFragment.getViewModel();
		// selectedThread is read when the result arrives, not when the listener was made, so the
		// thread chosen last is the one deleted.
		MessageThread messageThread = this.host.selectedThread;
		CoroutineLauncher.launch(FragmentResultUtils.viewModelScope(viewModel), new DeleteMessageCoroutine(viewModel, messageThread, null));
		return Unit.INSTANCE;
	}
}

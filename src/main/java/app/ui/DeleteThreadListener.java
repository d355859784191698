/*
 * Fragment-result listener that ignores its key and bundle. It launches deletion of the host
 * MessageThreadFragment's selectedThread through the fragment's message view model.
 */
package app.ui;

import android.os.Bundle;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import app.viewmodel.DeleteMessageCoroutineKt;
import app.viewmodel.MessageViewModel;

import com.telvevex.unison.service.model.MessageThread;

public final class DeleteThreadListener extends Lambda<Unit> implements Function2<String, Bundle, Unit> {
	public final MessageThreadFragment host;

	public DeleteThreadListener(MessageThreadFragment messageThreadFragment) {
		super(2);
		this.host = messageThreadFragment;
	}

	@Override
	public final Unit invoke(String requestKey, Bundle result) {
		MessageThreadFragment messageThreadFragment = this.host;
		MessageViewModel viewModel = messageThreadFragment.getViewModel();
		// selectedThread is read when the result arrives, not when the listener is created, so the
		// thread selected at that moment is the one deleted.
		MessageThread messageThread = this.host.selectedThread;
		DeleteMessageCoroutineKt.launchDeleteMessageCoroutine(viewModel, messageThread);
		return Unit.INSTANCE;
	}
}

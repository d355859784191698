/*
 * Answers the delete-all confirmation. When invoked, it reads the host's MessageViewModel and
 * launches DeleteAllMessagesCoroutine, using messageIdState as its busy flag. Neither the request
 * key nor the bundle is read, so any result delivered to it counts as a yes.
 */
package app.ui;

import android.os.Bundle;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.viewmodel.DeleteAllMessagesCoroutine;
import app.viewmodel.MessageViewModel;

import com.telvevex.unison.service.model.State;

/**
 * This is a result listener that deletes all messages for the host fragment.
 */
public final class ConfirmDeleteListener extends Lambda<Unit> implements Function2<String, Bundle, Unit> {
	public final MessageThreadFragment host;

	public ConfirmDeleteListener(MessageThreadFragment messageThreadFragment) {
		super(2);
		this.host = messageThreadFragment;
	}

	@Override
	public final Unit invoke(String requestKey, Bundle result) {
		MessageThreadFragment messageThreadFragment = this.host;
		MessageViewModel viewModel = messageThreadFragment.getViewModel();
		Object currentState = viewModel.messageIdState.getValue();
		State.Loading loading = State.Loading.INSTANCE;
		// Only start when no request is already running.
		if (!Intrinsics.areEqual(currentState, loading)) {
			// Loading is set before the launch, so a repeated confirmation sees it and is dropped.
			viewModel.messageIdState.setValue(loading);
			DeleteAllMessagesCoroutine.launchDeleteAllMessagesCoroutine(viewModel);
		}
		return Unit.INSTANCE;
	}
}

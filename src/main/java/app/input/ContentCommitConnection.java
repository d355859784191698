/*
 * Wraps an input connection so that content committed by an input method is offered to a listener
 * first, and reaches the wrapped connection only if the listener declines it.
 */
package app.input;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener;
import androidx.core.view.inputmethod.InputContentInfoCompat;

public final class ContentCommitConnection extends InputConnectionWrapper {
    public final OnCommitContentListener delegate;

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle bundle) {
        OnCommitContentListener commitListener = this.delegate;
        InputContentInfoCompat pendingContent;
        if (inputContentInfo == null) {
            pendingContent = null;
        } else if (Build.VERSION.SDK_INT < 25) {
            pendingContent = null;
        } else {
            pendingContent = InputContentInfoCompat.wrap(inputContentInfo);
        }
        // A true result consumes the content here, and the wrapped connection never sees it.
        if (commitListener.onCommitContent(pendingContent, flags, bundle)) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, bundle);
    }

    public ContentCommitConnection(InputConnection inputConnection, RefreshActionListener commitListener) {
        // Passing false makes the wrapper immutable, so its target connection cannot be swapped
        // later.
        super(inputConnection, false);
        this.delegate = commitListener;
    }
}

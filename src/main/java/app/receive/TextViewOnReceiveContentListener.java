/*
 * Inserts the clips of received content into a TextView's editable text. onReceiveContent turns
 * each ClipData item into text, plain or styled depending on flag bit 1. The first item replaces
 * the current selection, and each later item is added at the cursor after a newline. It then
 * returns null to report that it consumed the payload.
 */
package app.receive;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentListener;

public final class TextViewOnReceiveContentListener implements OnReceiveContentListener {
    @Override
    public final ContentInfoCompat onReceiveContent(View view, ContentInfoCompat payload) {
        if (Log.isLoggable("ReceiveContent", Log.DEBUG)) {
            Log.d("ReceiveContent", "onReceive: " + payload);
        }
        // Content from source 2 is handed back unhandled.
        if (payload.getSource() == 2) {
            return payload;
        }
        final ClipData clip = payload.getClip();
        final int flags = payload.getFlags();
        // The view must be a TextView whose getText() is an Editable, otherwise these casts throw
        // ClassCastException.
        final TextView textView = (TextView) view;
        final Editable text = (Editable) textView.getText();
        final Context context = textView.getContext();
        boolean didFirst = false;
        for (int i = 0; i < clip.getItemCount(); i++) {
            final ClipData.Item item = clip.getItemAt(i);
            // Flag 1 asks for plain text without styling spans.
            CharSequence text2 = ((flags & 1) != 0)
                    ? item.coerceToText(context)
                    : item.coerceToStyledText(context);
            if ((flags & 1) != 0 && (text2 instanceof Spanned)) {
                text2 = text2.toString();
            }
            if (text2 == null) {
                continue;
            }
            if (!didFirst) {
                int start = Selection.getSelectionStart(text);
                int end = Selection.getSelectionEnd(text);
                // Selection offsets are -1 when the text has no selection, so clamping at 0 puts
                // the first item at the start; a reversed selection such as 5..2 becomes 2..5.
                final int min = Math.max(0, Math.min(start, end));
                final int max = Math.max(0, Math.max(start, end));
                // Collapses the selection to one cursor at the end of the range before replacing,
                // so later items read getSelectionEnd from a cursor rather than a range.
                Selection.setSelection(text, max);
                text.replace(min, max, text2);
                didFirst = true;
            } else {
                text.insert(Selection.getSelectionEnd(text), "\n");
                text.insert(Selection.getSelectionEnd(text), text2);
            }
        }
        // null is returned even if every item coerced to null and nothing was inserted.
        return null;
    }
}

package callback;

import android.view.View;

/**
 * Click callback of the data bindings: forwards a click to the binding with the id of its source.
 */
public final class ClickListener implements View.OnClickListener {

    final ClickHandler handler;

    final int sourceId;

    public ClickListener(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View v) {
        handler.onClick(v, sourceId);
    }

    /** Receives the clicks of one binding; sourceId tells which view was clicked. */
    public interface ClickHandler {
        void onClick(View view, int sourceId);
    }

    /** The name some bindings implement; the same callback as ClickHandler. */
    public interface Listener extends ClickHandler {
    }
}

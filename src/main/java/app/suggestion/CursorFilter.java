package app.suggestion;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import androidx.cursoradapter.widget.CursorAdapter;

/**
 * A filter which asks the suggestions adapter for a cursor matching the
 * given constraint, and returns it in a {@link FilterResults} object.
 */
public final class CursorFilter extends Filter {

    /**
     * Something to filter with.
     */
    public interface CursorFilterClient {
    }

    /**
     * So we'll know what to filter with.
     */
    public CursorFilterClient client;

    /**
     * Constructor.
     *
     * @param host Something that can create the cursor
     */
    public CursorFilter(CursorFilterClient host) {
        client = host;
    }

    @Override
    public final CharSequence convertResultToString(Object resultValue) {
        return ((CursorAdapter) client).convertToString((Cursor) resultValue);
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        String query;
        // A null constraint is queried as an empty string rather than skipped.
        if (constraint == null) {
            query = "";
        } else {
            query = constraint.toString();
        }
        Cursor cursor;
        // Only query while the search view is actually shown.
        // The adapter checks that itself, as appcompat keeps its search view and query private.
        {
            try {
                // A query that throws is logged and treated as no results, so filtering never
                // fails outright.
                cursor = ((CursorAdapter) client).runQueryOnBackgroundThread(query);
                if (cursor != null) {
                    // Loads the count while still on the filtering thread.
                    cursor.getCount();
                }
            } catch (RuntimeException e) {
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                cursor = null;
            }
        }
        FilterResults results = new FilterResults();
        // A null cursor yields a count of zero and null values, which publishResults ignores.
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }

        return results;
    }

    @Override
    public final void publishResults(CharSequence constraint, FilterResults results) {
        // Swap in the new cursor if it differs from the current one.
        Cursor oldCursor = ((CursorAdapter)client).getCursor();
        // The same cursor instance is not handed back, and a null result leaves the current cursor
        // in place.
        if (results.values != null && results.values != oldCursor) {
            ((CursorAdapter) client).changeCursor((Cursor)results.values);
        }
    }
}

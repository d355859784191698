package app.suggestion;

import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.Filter;

import androidx.appcompat.widget.y0_2;

/**
 * A filter which asks the suggestions adapter for a cursor matching the
 * given constraint, and returns it in a {@link FilterResults} object.
 */
public final class SuggestionFilter extends Filter {

    /**
     * Something to filter with.
     */
    public interface FilterHost {
    }

    /**
     * So we'll know what to filter with.
     */
    public FilterHost adapter;

    /**
     * Constructor.
     *
     * @param host Something that can create the cursor
     */
    public SuggestionFilter(FilterHost host) {
        adapter = host;
    }

    @Override
    public final CharSequence convertResultToString(Object resultValue) {
        return ((y0_2) adapter).d((Cursor) resultValue);
    }

    @Override
    public final FilterResults performFiltering(CharSequence constraint) {
        y0_2 suggestionsAdapter = (y0_2) adapter;
        String query;
        // A null constraint is queried as an empty string rather than skipped.
        if (constraint == null) {
            query = "";
        } else {
            query = constraint.toString();
        }
        Cursor cursor;
        // Only query while the search view is actually shown.
        if (suggestionsAdapter.y.getVisibility() == View.VISIBLE
                && suggestionsAdapter.y.getWindowVisibility() == View.VISIBLE) {
            try {
                // A query that throws is logged and treated as no results, so filtering never
                // fails outright.
                cursor = suggestionsAdapter.h(suggestionsAdapter.z_3, query);
                if (cursor != null) {
                    // Loads the count while still on the filtering thread.
                    cursor.getCount();
                }
            } catch (RuntimeException e) {
                Log.w("SuggestionsAdapter", "Search suggestions query threw an exception.", e);
                cursor = null;
            }
        } else {
            cursor = null;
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
        Cursor oldCursor = ((CursorAdapter)adapter).cursor;
        // The same cursor instance is not handed back, and a null result leaves the current cursor
        // in place.
        if (results.values != null && results.values != oldCursor) {
            ((y0_2) adapter).c((Cursor)results.values);
        }
    }
}

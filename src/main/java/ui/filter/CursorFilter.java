package ui.filter;

import android.database.Cursor;
import android.view.View;
import android.widget.Filter;

import androidx.appcompat.widget.SuggestionsAdapter;

public final class CursorFilter extends Filter {
    public final FilterOwner owner;

    public interface FilterOwner {}

    public CursorFilter(FilterOwner owner) {
        this.owner = owner;
    }

    // Overrides Filter#convertResultToString, which returns
    // the string representation associated with one data entry.
    @Override
    public final CharSequence convertResultToString(Object resultValue) {
        // resultValue must be a Cursor, and owner must be castable to SuggestionsAdapter.
        return ((SuggestionsAdapter)owner).convertToString((Cursor)resultValue);
    }

    // Overrides Filter #performFiltering, which performs the actual filtering operation.
    @Override
    public final Filter.FilterResults performFiltering(CharSequence constraint) {
        // A null constraint becomes an empty query rather than skipping the query.
        String query = constraint == null ? "" : constraint.toString();
        SuggestionsAdapter owner = (SuggestionsAdapter)this.owner;
        Cursor cursor = null;
        // While hidden, no query runs and the results report count 0 with null values.
        if (owner.mSearchView.getVisibility() == View.VISIBLE && owner.mSearchView.getWindowVisibility() == View.VISIBLE) {
            try {
                cursor = owner.getSearchManagerSuggestions(owner.mSearchable, query);
                if (cursor != null) {
                    // Ensure the cursor window is filled
                    cursor.getCount();
                }
            } catch (RuntimeException rte) {
                cursor = null;
            }
        }
        Filter.FilterResults results = new Filter.FilterResults();
        if (cursor != null) {
            results.count = cursor.getCount();
            results.values = cursor;
        } else {
            results.count = 0;
            results.values = null;
        }
        return results;
    }

    // Overrides Filter#publishResults, which publishes the results of a filtering operation to the UI thread.
    @Override
    public final void publishResults(CharSequence constraint, Filter.FilterResults results) {
        FilterOwner owner = this.owner;
        // owner must implement both CursorHolder and SuggestionsAdapter, or these casts throw
        // ClassCastException.
        Cursor oldCursor = ((CursorHolder)owner).cursor;
        // A null result or the same cursor leaves the owner unchanged, so a skipped or failed
        // query keeps the old cursor.
        if (results.values != null && results.values != oldCursor) {
            Cursor newCursor = (Cursor)results.values;
            ((SuggestionsAdapter)owner).changeCursor(newCursor);
        }
    }
}

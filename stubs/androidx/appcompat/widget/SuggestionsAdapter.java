/* Stand-in for appcompat's search suggestions adapter (its internals cannot be had): the search view,
 * the searchable, the suggestions query and the cursor change that the cursor filter calls. */
package androidx.appcompat.widget;

import android.app.SearchableInfo;
import android.database.Cursor;
import android.view.View;
import ui.filter.CursorFilter;
import ui.filter.CursorHolder;

public abstract class SuggestionsAdapter extends CursorHolder implements CursorFilter.FilterOwner {
    public View mSearchView;
    public SearchableInfo mSearchable;

    public abstract Cursor getSearchManagerSuggestions(SearchableInfo searchable, String query);

    public abstract CharSequence convertToString(Cursor cursor);

    public void changeCursor(Cursor newCursor) {
        // Replaces the cursor without closing the old one, which appcompat's changeCursor does.
        cursor = newCursor;
    }
}

/* Stand-in for appcompat's search suggestions adapter (its internals cannot be had): the search view,
 * the searchable, the suggestions query and the cursor change that the cursor filter calls. */
package androidx.appcompat.widget;

import android.app.SearchableInfo;
import android.database.Cursor;
import android.view.View;
import ui.filter.CursorFilter;
import ui.filter.CursorHolder;

public abstract class l1_2 extends CursorHolder implements CursorFilter.FilterOwner {
    /** The search view. */
    public View C;
    /** The searchable. */
    public SearchableInfo D;

    /** Queries the suggestions. */
    public abstract Cursor r(SearchableInfo searchable, String query);

    /** Converts a row to its text. */
    public abstract CharSequence d(Cursor cursor);

    /** Changes the cursor. */
    public void c(Cursor newCursor) {
        cursor = newCursor;
    }
}

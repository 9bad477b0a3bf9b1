/*
 * Abstract base whose subclasses share one public, mutable cursor field.
 */
package ui.filter;

import android.database.Cursor;

/** An adapter's current cursor. */
public abstract class CursorHolder {
    public Cursor cursor;
}

/*
 * Walks an array from first to last element as a read-only iterator. The public index field holds
 * the next position to read and is its only changing state.
 */
package app.runtime;

import java.util.Iterator;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class ArrayIterator<T> implements Iterator<T>, KMappedMarker {
    public final T[] array;
    public int index;

    public ArrayIterator(T[] tArr) {
        Intrinsics.e("array", tArr);
        this.array = tArr;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.array.length;
    }

    @Override
    public final T next() {
        try {
            T[] tArr = this.array;
            int i = this.index;
            // The index is advanced before the read so that a failing read can be rolled back in
            // the catch block.
            this.index = i + 1;
            return tArr[i];
        } catch (ArrayIndexOutOfBoundsException e) {
            // Rolls back the increment so an exhausted iterator stays at the array length. For a
            // 3-element array, a fourth next() tries index 3, fails, and leaves index at 3.
            this.index--;
            throw new NoSuchElementException(e.getMessage());
        }
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}

/*
 * Minimal holder for a value that may be absent. The no-argument constructor makes an empty one,
 * the other constructor rejects null, and get throws NoSuchElementException when the holder is
 * empty.
 */
package viewutil;

import java.util.NoSuchElementException;

public final class Optional<T> {
  public final T value;

  public Optional() {
    this.value = null;
  }

  public Optional(T value) {
    if (value == null) {
      throw new NullPointerException("value for optional is empty.");
    }
    this.value = value;
  }

  public final T get() {
    T value = this.value;
    if (value == null) {
      throw new NoSuchElementException("No value present");
    }
    return value;
  }

  public final boolean isPresent() {
    return value != null;
  }
}

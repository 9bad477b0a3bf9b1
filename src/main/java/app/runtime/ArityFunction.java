/*
 * A Kotlin function type that can also report its parameter count.
 */
package app.runtime;

import kotlin.Function;

public interface ArityFunction<R> extends Function<R> {
    int getArity();
}

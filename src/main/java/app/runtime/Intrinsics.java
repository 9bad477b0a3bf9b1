/*
 * Static wrappers over the Kotlin runtime checks that take the name first and the value second,
 * the reverse of the runtime's order; the private constructor blocks instances.
 */
package app.runtime;

/**
 * Null checks and equality under short names; each hands on to the Kotlin runtime's own.
 */
public final class Intrinsics {
    private Intrinsics() {
    }

    /** Checks a non-null parameter. */
    public static void e(String paramName, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }

    /** Checks a non-null expression value. */
    public static void d(String expression, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static boolean a(Object first, Object second) {
        // Two nulls count as equal; otherwise the first argument's equals decides.
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        // Always throws, naming the property in the runtime's exception.
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}

package app.runtime;

import kotlin.reflect.KCallable;

/** The reflected form of a callable reference. */
public interface ReflectedCallable extends KCallable {
}

/*
 * Gives the reflected-owner test a concrete ReflectiveReference. The constructor passes the owner
 * and the top-level flag through with the fixed name "f" and signature "f()V". The callable
 * members return fixed empty values, or throw, since the test only reads getReflected.
 */
package parts;

import app.runtime.ReflectedCallable;
import app.runtime.ReflectiveReference;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** A callable reference with an owner, for the reflected-owner test. */
final class Reference extends ReflectiveReference {
    Reference(Class owner, boolean topLevel) {
        super(NoReceiver.INSTANCE, owner, "f", "f()V", topLevel);
    }

    /**
     * computeReflected throws, so the test's getReflected calls must succeed without it.
     */
    @Override public ReflectedCallable computeReflected() { throw new UnsupportedOperationException(); }
    @Override public Object call(Object... args) { return null; }
    @Override public Object callBy(Map args) { return null; }
    @Override public List getAnnotations() { return Collections.emptyList(); }
    @Override public String getName() { return name; }
    @Override public List getParameters() { return Collections.emptyList(); }
    @Override public kotlin.reflect.KType getReturnType() { throw new UnsupportedOperationException(); }
    @Override public List getTypeParameters() { return Collections.emptyList(); }
    @Override public kotlin.reflect.KVisibility getVisibility() { return null; }
    @Override public boolean isAbstract() { return false; }
    @Override public boolean isFinal() { return true; }
    @Override public boolean isOpen() { return false; }
    @Override public boolean isSuspend() { return false; }
}

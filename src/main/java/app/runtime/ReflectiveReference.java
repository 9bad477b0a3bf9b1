/*
 * Base for serializable callable references that carry an optional bound receiver, the declaring
 * class, a name and a signature. Subclasses supply the reflected form through computeReflected.
 * getReflected turns the owner into a package reference when the callable is top-level, into a
 * class reference otherwise, and into null when there is no owner.
 */
package app.runtime;

import java.io.Serializable;

import kotlin.jvm.internal.ClassReference;
import kotlin.jvm.internal.PackageReference;
import kotlin.reflect.KCallable;
import kotlin.reflect.KDeclarationContainer;

public abstract class ReflectiveReference implements KCallable, Serializable {
    public final String name;

    /**
     * Transient, so it is dropped on serialization and reads back as null after deserialization.
     */
    public transient KCallable reflected;
    public final Object receiver;
    public final boolean isTopLevel;
    public final Class owner;
    public final String signature;

    /**
     * Stands in for the receiver when none is bound. readResolve returns the shared INSTANCE after
     * deserialization, so identity checks against INSTANCE still hold.
     */
    public static final class NoReceiver implements Serializable {
        public static final NoReceiver INSTANCE = new NoReceiver();

        private Object readResolve() {
            return INSTANCE;
        }
    }

    public ReflectiveReference() {
        // An unbound reference with no owner, name or signature, so getReflected returns null for
        // it.
        this(NoReceiver.INSTANCE, null, null, null, false);
    }

    public ReflectiveReference(Object obj, Class cls, String str, String str2, boolean z) {
        this.receiver = obj;
        this.owner = cls;
        this.name = str;
        this.signature = str2;
        this.isTopLevel = z;
    }

    public abstract ReflectedCallable computeReflected();

    public final KDeclarationContainer getReflected() {
        KDeclarationContainer classReference;
        Class owner2 = this.owner;
        if (owner2 == null) {
            classReference = null;
        } else if (this.isTopLevel) {
            Reflection reflection = Reflection.factory;
            reflection.getClass();
            classReference = new PackageReference(owner2, "");
        } else {
            Reflection reflection2 = Reflection.factory;
            reflection2.getClass();
            classReference = new ClassReference(owner2);
        }
        return classReference;
    }
}

/*
 * Wraps a reflective Method so that calls throw a single checked d_2 with the method's name in the
 * message instead of three reflection exceptions.
 */
package c.b.a.t.q0;

import c.common.code.outline.Outline;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class c_2 {
    public final Method a;

    public c_2(Method method) {
        this.a = method;
    }

    public String a() {
        return this.a.getName();
    }

    /**
     * target may be null when the wrapped method is static, as Method.invoke allows.
     */
    public Object b(Object target, Object... args) throws d_2 {
        try {
            return this.a.invoke(target, args);
        } catch (IllegalArgumentException e) {
            d_2 wrapperException = new d_2(Outline.builder("Illegal argument(s) supplied to method: ").append(a()).toString(), e);
            throw wrapperException;
        } catch (IllegalAccessException e2) {
            d_2 wrapperException2 = new d_2(Outline.builder("Illegal access to method: ").append(a()).toString(), e2);
            throw wrapperException2;
        } catch (InvocationTargetException e3) {
            // The exception thrown by the method body stays reachable as the cause of this
            // wrapper's cause.
            d_2 wrapperException3 = new d_2(Outline.builder("Exception occurred in method: ").append(a()).toString(), e3);
            throw wrapperException3;
        }
    }
}

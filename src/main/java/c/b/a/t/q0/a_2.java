/*
 * Wraps a reflective Constructor so that creating an instance throws a single checked d_2 instead
 * of four reflection exceptions. a() names the class the constructor belongs to, and b builds the
 * instance.
 */
package c.b.a.t.q0;

import c.common.code.outline.Outline;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class a_2 {
    public final Constructor a;

    public a_2(Constructor constructor) {
        this.a = constructor;
    }

    public Class a() {
        return this.a.getDeclaringClass();
    }

    /**
     * Each reflective failure becomes a d_2 whose message ends with the declaring class's full
     * name and whose cause is the original exception.
     */
    public Object b(Object... args) throws d_2 {
        try {
            // The args array is passed straight through as the constructor's arguments.
            return this.a.newInstance(args);
        } catch (IllegalArgumentException e) {
            d_2 wrapperException = new d_2(Outline.builder("Illegal argument(s) supplied to constructor for class: ").append(a().getName()).toString(), e);
            throw wrapperException;
        } catch (InstantiationException e2) {
            d_2 wrapperException2 = new d_2(Outline.builder("Could not instantiate instance of class: ").append(a().getName()).toString(), e2);
            throw wrapperException2;
        } catch (IllegalAccessException e3) {
            d_2 wrapperException3 = new d_2(Outline.builder("Could not instantiate instance of class: ").append(a().getName()).toString(), e3);
            throw wrapperException3;
        } catch (InvocationTargetException e4) {
            // InvocationTargetException wraps whatever the constructor itself threw, so that
            // exception ends up as the cause of the cause.
            d_2 wrapperException4 = new d_2(Outline.builder("Exception occurred in constructor for class: ").append(a().getName()).toString(), e4);
            throw wrapperException4;
        }
    }
}

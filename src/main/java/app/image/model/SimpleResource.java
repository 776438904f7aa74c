/*
 * Holds one value, stored as the result of j_2.d(value); c reports 1, d returns the value's
 * runtime class, b does nothing, and get always returns that same final value.
 */
package app.image.model;

import app.io.j_2;

import u6.v_2;

public class SimpleResource<T> implements v_2<T> {
    protected final T value;

    public SimpleResource(T value) {
        this.value = j_2.d(value);
    }

    @Override
    public void b() {
    }

    @Override
    public final int c() {
        return 1;
    }

    @Override
    public Class<T> d() {
        return (Class<T>) value.getClass();
    }

    @Override
    public final T get() {
        return value;
    }
}

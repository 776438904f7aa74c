/*
 * Extras that can be written after construction: the constructor copies the entries of the given
 * extras, by default the empty instance, and get and set read and write that map.
 */
package app.viewmodel;

import app.reflect.m_2;

public final class MutableCreationExtras extends CreationExtras {
    public MutableCreationExtras() {
        this(CreationExtras.Empty.INSTANCE);
    }

    public MutableCreationExtras(CreationExtras initialExtras) {
        m_2.f(initialExtras, "initialExtras");
        this.getExtras().putAll(initialExtras.getExtras());
    }

    @Override
    public <T> T get(Key<T> key) {
        m_2.f(key, "key");
        return (T) this.getExtras().get(key);
    }

    public final <T> void set(Key<T> key, T value) {
        m_2.f(key, "key");
        this.getExtras().put(key, value);
    }

}

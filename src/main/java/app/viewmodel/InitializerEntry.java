/*
 * Pairs a model class with the function that creates that model from CreationExtras;
 * InitializerViewModelFactory compares the class and then applies the function. The constructor
 * widens the initializer's wildcard types with an unchecked cast.
 */
package app.viewmodel;

import androidx.lifecycle.j0_2;

import sm.l_2;

import app.reflect.m_2;

public final class InitializerEntry<T extends j0_2> {
    private final Class<T> modelClass;
    private final l_2<CreationExtras, T> initializer;

    public final Class<T> getModelClass() {
        return this.modelClass;
    }

    public final l_2<CreationExtras, T> getInitializer() {
        return this.initializer;
    }

    public InitializerEntry(Class<T> clazz, l_2<? super CreationExtras, ? extends T> initializer) {
        super();
        m_2.f(clazz, "clazz");
        m_2.f(initializer, "initializer");
        this.modelClass = clazz;
        this.initializer = (l_2<CreationExtras, T>) (l_2) initializer;
    }
}

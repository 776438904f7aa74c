/*
 * Collects class and initializer pairs in the order they are added, using rm.a_2.a(clazz) as each
 * entry's class. build copies them into an array for an InitializerViewModelFactory. Because that
 * factory lets the last match win, adding the same class twice makes the later initializer the one
 * used.
 */
package app.viewmodel;

import androidx.lifecycle.j0_2;
import androidx.lifecycle.k0_2;

import java.util.ArrayList;
import java.util.List;

import sm.l_2;

import app.reflect.m_2;

public final class ViewModelInitializerBuilder {
    private final List<InitializerEntry<?>> initializers;
    public ViewModelInitializerBuilder() {
        initializers = new ArrayList<>();
    }

    public final <T extends j0_2> void addInitializer(zm.b_2<T> clazz, l_2<? super CreationExtras, ? extends T> initializer) {
        m_2.f(clazz, "clazz");
        m_2.f(initializer, "initializer");
        this.initializers.add(new InitializerEntry(rm.a_2.a(clazz), initializer));
    }
    public final k0_2.b_2 build() {
        return (k0_2.b_2)(new InitializerViewModelFactory((InitializerEntry[])this.initializers.toArray(new InitializerEntry[0])));
    }
}

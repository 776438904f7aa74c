/*
 * Creates a model by searching the entries given at construction for one whose class matches the
 * request, then applying its initializer to the extras. If nothing matches, or the last matching
 * initializer returns something that is not a j0_2, create throws IllegalArgumentException naming
 * the class. The one-argument create hands the work to l0_2.a.
 */
package app.viewmodel;

import androidx.lifecycle.j0_2;
import androidx.lifecycle.k0_2;
import androidx.lifecycle.l0_2;

import app.reflect.m_2;

public final class InitializerViewModelFactory implements k0_2.b_2 {
    private final InitializerEntry<?>[] initializers;
    public InitializerViewModelFactory(InitializerEntry<?>... initializers) {
        m_2.f(initializers, "initializers");
        this.initializers = initializers;
    }
    @Override
    public <T extends j0_2> T create(Class<T> modelClass) {
        return (T) l0_2.a(this, modelClass);
    }
    @Override
    public <T extends j0_2> T create(Class<T> modelClass, CreationExtras extras) {
        m_2.f(modelClass, "modelClass");
        m_2.f(extras, "extras");
        j0_2 viewModel = null;
        // every entry is checked, so the last matching initializer wins
        for ( InitializerEntry initializer: this.initializers)
            if (m_2.a(initializer.getModelClass(), modelClass)) {
                Object result = initializer.getInitializer().b(extras);
                viewModel = result instanceof j0_2 ? (j0_2) result : null;
            }
        // An empty initializer array always ends here.
        if(viewModel == null)
            throw new IllegalArgumentException("No initializer set for given class " + modelClass.getName());
        else
            return (T) viewModel;
    }

}

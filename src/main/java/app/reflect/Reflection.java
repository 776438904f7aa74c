/*
 * A static facade that passes every call to one shared factory, chosen once when the class loads.
 * It uses the full reflection factory if that class can be loaded, instantiated and cast, and a
 * plain ReflectionImpl otherwise. Each public method is a one-line delegation, so all results
 * depend on which factory was picked.
 */
package app.reflect;

import app.reflect.j_2;
import app.reflect.k_2;
import app.reflect.n_2;
import app.reflect.p_2;
import app.reflect.r_2;

public class Reflection {
    private static final ReflectionImpl factory;
    private static final zm.b_2[] emptyArray;

    // Uses the full reflection factory when it is on the classpath, otherwise the default one.
    static {
        ReflectionImpl impl = null;
        try {
            impl = (ReflectionImpl) Class.forName(
                    "kotlin.reflect.jvm.internal.ReflectionFactoryImpl"
            ).newInstance();
        } catch (ClassCastException | ClassNotFoundException | InstantiationException | IllegalAccessException ignored) {}

        // At this point impl is still null if loading or the cast failed.
        factory = impl != null? impl: new ReflectionImpl();
        emptyArray = new zm.b_2[0];
    }

    public static zm.d_2 function(k_2 function) {
        return factory.function(function);
    }

    public static zm.b_2 getOrCreateKotlinClass(Class cl) {
        return factory.kotlinClass(cl);
    }

    public static zm.c_2 getOrCreateKotlinPackage(Class cl) {
        return factory.kotlinPackage(cl, "");
    }

    public static zm.e_2 property(p_2 property) {
        return factory.property(property);
    }

    public static zm.f_2 mutableProperty(r_2 property) {
        return factory.mutableProperty(property);
    }

    public static String lambdaToString(j_2 lambda) {
        return factory.lambdaToString(lambda);
    }

    public static String functionToString(n_2 function) {
        return factory.functionToString(function);
    }
}

/*
 * The default factory that Reflection uses. Function, property and mutable-property lookups return
 * their argument unchanged. Class and package lookups wrap the Class in a new object on every
 * call, with no caching. Lambdas are shown as the text of their first generic interface.
 */
package app.reflect;

import app.reflect.e_2;
import app.reflect.j_2;
import app.reflect.k_2;
import app.reflect.n_2;
import app.reflect.o_2;
import app.reflect.p_2;
import app.reflect.r_2;

public class ReflectionImpl {
    public zm.d_2 function(k_2 function) {
        return function;
    }

    public zm.b_2 kotlinClass(Class cl) {
        return new e_2(cl);
    }

    public zm.c_2 kotlinPackage(Class cl, String str) {
        return new o_2(cl, str);
    }

    public zm.e_2 property(p_2 property) {
        return property;
    }

    public zm.f_2 mutableProperty(r_2 property) {
        return property;
    }

    public String lambdaToString(j_2 lambda) {
        // Assumes the lambda's class implements at least one generic interface. Index 0 is the
        // first one declared.
        String s = lambda.getClass().getGenericInterfaces()[0].toString();
        // 21 is the length of "kotlin.jvm.functions.", so "kotlin.jvm.functions.Function1<A, B>"
        // becomes "Function1<A, B>". Other interface names are returned as they are.
        return s.startsWith("kotlin.jvm.functions.")?
                s.substring(21): s;
    }

    public String functionToString(n_2 function) {
        // The function is rendered the same way as a lambda.
        return lambdaToString(function);
    }
}

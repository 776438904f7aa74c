/*
 * Forwards to Kotlin coroutine intrinsics. bindSession builds a coroutine from a two-argument
 * suspend function, its receiver and a completion continuation without starting it. wrapSession
 * wraps a continuation with its context's interceptor, and newToken returns the
 * COROUTINE_SUSPENDED marker.
 */
package app.session;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt__IntrinsicsJvmKt;
import kotlin.coroutines.intrinsics.IntrinsicsKt__IntrinsicsKt;
import kotlin.jvm.functions.Function2;

public final class SessionBridge extends IntrinsicsKt__IntrinsicsKt {
    public static Continuation bindSession(Function2 binder, Object token, Continuation sessionRequest) {
        return IntrinsicsKt__IntrinsicsJvmKt.createCoroutineUnintercepted(binder, token, sessionRequest);
    }
    public static Continuation wrapSession(Continuation sessionRequest) {
        return IntrinsicsKt__IntrinsicsJvmKt.intercepted(sessionRequest);
    }
    public static Object newToken() {
        return IntrinsicsKt__IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}

/*
 * Runs a two-argument function at once on the calling thread and hands its outcome on.
 * startCoroutineUndispatched sends a normal result or a throwable to a completion built by g_2.a,
 * unless the result is the b_2.c() value. startUndispatchedOrReturn passes the result to scope.T
 * and then returns, throws or yields b_2.c() depending on what T gives back.
 */
package app.coroutines;

import cn.j1_2;

import im.q_2;

import km.d_2;

import kotlinx.coroutines.internal.b0_2;
import kotlinx.coroutines.internal.w_2;

import app.session.b_2;

import mm.g_2;

import sm.p_2;

import app.reflect.a0_2;

public final class UndispatchedKt {
    public static final <R, T> void startCoroutineUndispatched(p_2<? super R, ? super d_2<? super T>, ? extends Object> function2, R r, d_2<? super T> sessionRequest) {
        d_2 completion = g_2.a(sessionRequest);
        Object invoke;
        try {
            km.g_2 context = sessionRequest.getContext();
            // Context state is set before the call and restored in the finally block, so it is
            // undone even when the function throws.
            Object threadState = b0_2.c(context, null);
            try {
                invoke = ((p_2) a0_2.c(function2, 2)).h(r, completion);
            } finally {
                b0_2.a(context, threadState);
            }
        } catch (Throwable th) {
            im.p_2.a_2 companion2 = im.p_2.l;
            completion.f(im.p_2.a(q_2.a(th)));
            return;
        }
        // When the function returns b_2.c(), the completion is left untouched here.
        if (invoke == b_2.c()) {
            return;
        }
        im.p_2.a_2 companion = im.p_2.l;
        completion.f(im.p_2.a(invoke));
    }

    public static final <T, R> Object startUndispatchedOrReturn(w_2<? super T> scope, R r, p_2<? super R, ? super d_2<? super T>, ? extends Object> function2) {
        Object obj;
        try {
            obj = ((p_2) a0_2.c(function2, 2)).h(r, scope);
        } catch (Throwable th) {
            // A throw is wrapped in cn.q_2 so it goes through scope.T like any other result.
            obj = new cn.q_2(th, false, 2, null);
        }
        if (obj == b_2.c()) {
            return b_2.c();
        }
        Object state = scope.T(obj);
        if (state == j1_2.b) {
            return b_2.c();
        }
        // A cn.q_2 state rethrows the throwable held in its a field, unchecked.
        if (state instanceof cn.q_2) {
            throw rethrow(((cn.q_2) state).a);
        }
        return j1_2.h(state);
    }

    // Throws a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}

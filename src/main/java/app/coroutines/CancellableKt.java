/*
 * Starts a d_2 through f_2 after wrapping it with b_2, with or without a cancellation handler. If
 * any step of starting throws, the throwable is first handed to a d_2 through its f method as a
 * value built by q_2.a, and is then rethrown unchecked.
 */
package app.coroutines;

import im.p_2;
import im.q_2;
import im.x_2;

import km.d_2;

import kotlinx.coroutines.internal.f_2;

import app.session.b_2;

import sm.l_2;

public final class CancellableKt {
    /**
     * The first argument is the one started; the second is only used to receive a failure raised
     * while starting.
     */
    public static final void startCoroutineCancellable(d_2<? super x_2> sessionRequest, d_2<?> sessionRequest2) {
        try {
            d_2 wrapSession = b_2.b(sessionRequest);
            p_2.a_2 companion = p_2.l;
            f_2.c(wrapSession, p_2.a(x_2.a), null, 2, null);
        } catch (Throwable th) {
            resumeWithException(sessionRequest2, th);
        }
    }

    public static final <R, T> void startCoroutineCancellableWithHandler(sm.p_2<? super R, ? super d_2<? super T>, ? extends Object> function2, R r, d_2<? super T> sessionRequest, l_2<? super Throwable, x_2> cancellationHandler) {
        try {
            // Building with b_2.a and wrapping with b_2.b both sit inside the try, so a throw from
            // either also reaches resumeWithException.
            d_2 wrapSession = b_2.b(b_2.a(function2, r, sessionRequest));
            p_2.a_2 companion = p_2.l;
            f_2.b(wrapSession, p_2.a(x_2.a), cancellationHandler);
        } catch (Throwable th) {
            resumeWithException(sessionRequest, th);
        }
    }

    // Drops the handler when bit 4 of the mask is set
    public static void startCoroutineCancellableWithHandlerDefault(sm.p_2 function2, Object r, d_2 sessionRequest, l_2 cancellationHandler, int mask, Object unused) {
        // For example, mask 6 gives 6 & 4 = 4 and a null handler, while mask 2 gives 0 and keeps
        // the handler; the last parameter is ignored.
        startCoroutineCancellableWithHandler(function2, r, sessionRequest, (mask & 4) != 0 ? null : cancellationHandler);
    }

    private static final void resumeWithException(d_2<?> sessionRequest, Throwable th) {
        try {
            p_2.a_2 companion = p_2.l;
            sessionRequest.f(p_2.a(q_2.a(th)));
            // The failure is delivered to sessionRequest before th is rethrown, so the caller
            // still sees the exception as well.
            throw th;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Throws a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}

/*
 * Adapts a gl1 into a Runnable whose run method calls the wrapped object's E method.
 */
package com.google.android.gms.internal.ads;

final class ll1 implements Runnable {
    private final gl1 l;

    private ll1(gl1 target) {
        this.l = target;
    }

    static Runnable a(gl1 target) {
        return new ll1(target);
    }

    @Override
    public final void run() {
        this.l.E();
    }
}

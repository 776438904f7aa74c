/*
 * Each call wraps the pe0 from its provider, paired with the fixed executor zo.f, in a new we0.
 */
package com.google.android.gms.internal.ads;

public final class oo0 implements pl2 {
    private final am2<pe0> a;

    public oo0(am2<pe0> provider) {
        this.a = provider;
    }

    @Override
    public final Object zzb() {
        pe0 value = this.a.zzb();
        return new we0<>(value, zo.f);
    }
}

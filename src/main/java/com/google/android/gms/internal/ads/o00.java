/*
 * Supplies a set of at most one we0, pairing the i00 from the first provider with the fixed
 * executor zo.a, or an empty set when the JSON provider yields null.
 */
package com.google.android.gms.internal.ads;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

import org.json.JSONObject;

public final class o00 implements pl2 {
    private final am2<i00> a;
    private final am2<Executor> b;
    private final am2<JSONObject> c;

    public o00(am2<i00> delegateProvider, am2<Executor> executorProvider, am2<JSONObject> jsonProvider) {
        this.a = delegateProvider;
        this.b = executorProvider;
        this.c = jsonProvider;
    }

    @Override
    public final Object zzb() {
        i00 delegate = this.a.zzb();
        // The executor comes from zo.a, not from the executor provider held in b.
        h22 executor = zo.a;
        vl2.b(executor);
        // The entry is only provided when a JSON object is available
        Set set;
        // The JSON object is only tested for null, so even an empty object yields the one-element
        // set.
        if ((JSONObject) this.c.zzb() == null) {
            set = Collections.emptySet();
        } else {
            set = Collections.singleton(new we0<>(delegate, executor));
        }
        vl2.b(set);
        return set;
    }
}

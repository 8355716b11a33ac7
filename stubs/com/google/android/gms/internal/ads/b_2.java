/* Stand-in for Google Mobile Ads (an SDK type the app's copied ad internals name); no ads are served. Only the members called. */
package com.google.android.gms.internal.ads;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Holds the futures still pending; each one leaves the set when it completes or fails. */
public class b_2 {
    public static final Set<Object> m = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));
}

/* Stand-in for Google Mobile Ads (an SDK type the app's copied ad internals name); no ads are served. Only the members called. */
package com.google.android.gms.internal.ads;

import java.util.ArrayList;
import java.util.List;

/** Error messages noted while the SDK ran. */
public class j1_2 {
    public static final List<String> k = new ArrayList<>();
}

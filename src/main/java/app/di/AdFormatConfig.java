package app.di;

import com.google.android.gms.internal.ads.zzazn;

/** The ad formats a request asks for. */
public class AdFormatConfig {
    public zzazn bannerSize;
}

package app.di;

import android.os.IBinder;
import com.google.android.gms.ads.formats.AdManagerAdViewOptions;
import com.google.android.gms.ads.formats.PublisherAdViewOptions;
import com.google.android.gms.internal.ads.zzaau;
import com.google.android.gms.internal.ads.zzaeh;
import com.google.android.gms.internal.ads.zzajt;
import com.google.android.gms.internal.ads.zzvs;
import java.util.ArrayList;

/** The request settings an ad loader is built with. */
public class RequestConfigBuilder {
    public String adUnitId;
    public zzvs adSize;
    public PublisherAdViewOptions publisherAdViewOptions;
    public AdManagerAdViewOptions adManagerAdViewOptions;
    public boolean optionsFlag;
    public IBinder optionsExtra;
    public zzajt customOptions;
    public zzaau videoOptions;
    public zzaeh nativeOptions;
    public ArrayList<String> nativeTypes;
    public ArrayList<String> customTemplateIds;
    public CorrelationListener correlator;
}

package app.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzazn;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class AdLoaderAndOptionsTest {

    @Test
    public void builtLoaderListsTheNativeTypesAndTemplatesItHasListenersFor() {
        AdLoaderBuilder builder = new AdLoaderBuilder(null, null, "unit-1");
        builder.setContentAdListener(new ContentListener() { });
        builder.setOnContentAdListener(new OnContentAdListener() { });
        builder.addCustomClickListener("template-a", null, null);
        builder.addCustomClickListener("template-b", null, null);

        ConfiguredAdLoader loader = (ConfiguredAdLoader) builder.build();

        assertEquals(Arrays.asList("6", "2", "3"), loader.requestConfig.nativeTypes);
        assertEquals(Arrays.asList("template-a", "template-b"), loader.requestConfig.customTemplateIds);
        assertEquals("unit-1", loader.requestConfig.adUnitId);
        assertNotNull("a request without a size gets the default one", loader.requestConfig.adSize);
    }

    @Test
    public void shieldOptionsEqualAnyOptionsWithTheSameValues() {
        AdShield2Options options = new AdShield2Options("1.2", true, false, null);
        AbstractAdShield2Options same = new AbstractAdShield2Options() {
            @Override public String getClientVersion() { return "1.2"; }
            @Override public boolean shouldGetAdvertisingId() { return true; }
            @Override public boolean isGooglePlayServicesAvailable() { return false; }
        };

        assertTrue(options.equals(same));
        assertEquals(options.hashCode(), new AdShield2Options("1.2", true, false, null).hashCode());
        assertNotEquals(options, new AdShield2Options("1.2", true, true, null));
        assertNotEquals(options.hashCode(), new AdShield2Options("1.2", false, false, null).hashCode());
    }

    @Test
    public void bannerFormatIsAskedForOnlyWhenABannerSizeIsSet() {
        AdFormatConfig config = new AdFormatConfig();
        assertEquals(Collections.emptySet(), ProviderFactory3.bannerType(config));
        config.bannerSize = new zzazn();
        assertEquals(Collections.singleton("banner"), ProviderFactory3.bannerType(config));
    }

    @Test
    public void videoStubAnswersTimingFromItsSourceAndRefusesRemoteOnlyCalls() {
        RemoteDelegateStub withoutSource = new RemoteDelegateStub(null, null);
        assertEquals(0f, withoutSource.getDuration(), 0f);
        RemoteDelegateStub stub = new RemoteDelegateStub(null, new VideoTimingSource() {
            @Override public float getDuration() { return 30f; }
            @Override public float getCurrentTime() { return 12.5f; }
        });
        assertEquals(30f, stub.getDuration(), 0f);
        assertEquals(12.5f, stub.getCurrentTime(), 0f);
        try {
            stub.play();
        } catch (Exception expected) {
            assertSame(RemoteException.class, expected.getClass());
            return;
        }
        throw new AssertionError("play() must fail: only the remote side can play");
    }
}

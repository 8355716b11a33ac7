package app.di;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdOverlayAndOmidTest {
    private static final String OMID = "com.google.android.gms.ads.omid.IOmid";

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Integer> placedAt = new ArrayList<>();

    /** An anchor whose visible rectangle on screen is given, or that is not visible at all. */
    private View anchor(Rect visible) {
        return new View(context) {
            @Override
            public boolean getGlobalVisibleRect(Rect r, Point globalOffset) {
                if (visible == null) {
                    return false;
                }
                r.set(visible);
                return true;
            }
        };
    }

    private OverlayPositionListener listener(Rect visible, String mode, WindowManager.LayoutParams params) {
        View attached = new View(context) {
            @Override
            public IBinder getWindowToken() {
                return new Binder();
            }
        };
        AdWebView webView = (AdWebView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {AdWebView.class}, (proxy, method, args) -> method.getName().equals("getView") ? attached : null);
        WindowManager windowManager = (WindowManager) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WindowManager.class}, (proxy, method, args) -> {
                    if (method.getName().equals("updateViewLayout")) {
                        placedAt.add(((WindowManager.LayoutParams) args[1]).y);
                    }
                    return null;
                });
        return new OverlayPositionListener(anchor(visible), webView, mode, params, 50, windowManager);
    }

    @Test
    public void overlayFollowsTheAnchorsBottomOrTopEdgeLessTheOffset() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        listener(new Rect(0, 300, 100, 800), "1", params).onScrollChanged();
        listener(new Rect(0, 300, 100, 800), "top", params).onScrollChanged();
        listener(null, "1", params).onScrollChanged();

        assertEquals("a hidden anchor moves nothing", List.of(750, 250), placedAt);
        assertEquals(250, params.y);
    }

    /** A remote open-measurement service answering the version and activity calls. */
    private static final class RemoteOmid extends Binder {
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            data.enforceInterface(OMID);
            switch (code) {
                case 2:
                    IBinder session = data.readStrongBinder();
                    reply.writeNoException();
                    reply.writeInt(session != null ? 1 : 0);
                    return true;
                case 6:
                    reply.writeNoException();
                    reply.writeString("1.3.0");
                    return true;
                default:
                    reply.writeException(new IllegalStateException("no session"));
                    return true;
            }
        }
    }

    @Test
    public void omidCallsAreMarshalledAndRemoteFailuresComeBack() throws Exception {
        OmidSessionProxy omid = new OmidSessionProxy(new RemoteOmid());

        assertEquals("1.3.0", omid.getVersion());
        assertTrue(omid.isActive(com.google.android.gms.dynamic.ObjectWrapper.wrap("session")));
        try {
            omid.finishSession(null);
        } catch (IllegalStateException expected) {
            assertEquals("no session", expected.getMessage());
            return;
        }
        throw new AssertionError("the remote side's exception must reach the caller");
    }
}

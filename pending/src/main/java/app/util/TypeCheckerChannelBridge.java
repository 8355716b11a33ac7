/*
 * Collects small helpers and a type-system adapter. The helpers are Kotlin type predicates,
 * pixel/dp conversion, a main-thread test, a status-bar height lookup and a factory that chooses a
 * channel implementation from a capacity and an overflow policy. Most instance methods forward to
 * a static helper on ii.a_2.a_3 and pass this as the first argument, so those helpers can call
 * back into the other overrides here. A few overrides differ: t tests a type directly, Z always
 * returns null, s0 casts and invokes, u reports the target SDK and zza narrows a long to an int.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Looper;

import com.google.android.gms.internal.measurement.d1_2;

import gg.Function1;

import hg.Intrinsics;

import hi.q;
import hi.r0_2;
import hi.u0;
import hi.u_2;

import app.di.dm0;
import app.di.lx;
import app.di.w0_2;
import app.di.ww;
import app.di.zs;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

import ki.g_2;
import ki.j_2;
import ki.k_2;
import ki.p_2;

import kotlin.reflect.jvm.internal.impl.types.TypeCheckerState;
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus;
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance;

import kotlinx.coroutines.channels.BufferOverflow;

import r9.f_2;

import u6.x0_2;
import u6.y0_2;

import ug.z_2;

import ui.h;
import ui.i_2;
import ui.o;

public class TypeCheckerChannelBridge implements w0_2, f_2.a_2, ii.a_2, ww, j9.a_2, u6.w0_2 {

    /**
     * Each field creates its own instance, so these are separate objects even where the declared
     * types match.
     */
    public static final TypeCheckerChannelBridge defaultInstance = new TypeCheckerChannelBridge();
    public static final TypeCheckerChannelBridge sharedInstance = new TypeCheckerChannelBridge();
    public static final int[] SAMPLE_VALUES = {1, 2, 3, 4};
    public static final ww typeCheckerFactory = new TypeCheckerChannelBridge();
    public static final dm0 bufferHolder = new dm0(2);
    public static final zs zsInstance = new zs();
    public static final TypeCheckerChannelBridge altInstance = new TypeCheckerChannelBridge();
    public static final u6.w0_2 sharedTypeChecker = new TypeCheckerChannelBridge();

    public static final boolean isGetterMissing(z_2 property) {
        Intrinsics.e(property, "<this>");
        return property.getGetter() == null;
    }

    public static final boolean isSimpleClassType(u_2 type) {
        Intrinsics.e(type, "<this>");
        return r0_2.h(type);
    }

    /**
     * Converts by dividing by the display density: 300 px at density 2.0 gives 150 dp. The int is
     * promoted to float, so the result keeps its fraction.
     */
    public static final float pxToDp(Context context, int px) {
        Intrinsics.e(context, "context");
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static final boolean isMainThread() {
        // A thread with no Looper gets null from myLooper(), which never equals the main looper,
        // so the result is false.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * capacity follows the kotlinx.coroutines Channel constants: -2 is BUFFERED, -1 CONFLATED, 0
     * RENDEZVOUS and Integer.MAX_VALUE UNLIMITED. Any other value is an explicit buffer size. For
     * example, capacity 0 with DROP_OLDEST becomes a ui.b_2 with buffer size 1, while capacity 5
     * with SUSPEND becomes a ui.b_2 of size 5.
     */
    public static ui.c_2 createChannel(
            int capacity,
            BufferOverflow bufferOverflow,
            Function1 callback,
            int defaultsMask) {
        // Bits 1 and 2 of defaultsMask request the default capacity and overflow policy.
        if ((defaultsMask & 1) != 0) {
            capacity = 0;
        }
        if ((defaultsMask & 2) != 0) {
            bufferOverflow = BufferOverflow.SUSPEND;
        }

        ui.c_2 channel;
        int bufferSize = 1;
        if (capacity != -2) {
            if (capacity == -1) {
                // A conflated channel accepts only the SUSPEND policy; any other policy throws
                // IllegalArgumentException.
                if (bufferOverflow == BufferOverflow.SUSPEND) {
                    channel = new h(callback);
                } else {
                    String message = "CONFLATED capacity cannot be used with non-default onBufferOverflow".toString();
                    throw new IllegalArgumentException(message);
                }
            } else {
                if (capacity == 0) {
                    if (bufferOverflow != BufferOverflow.SUSPEND) {
                        channel = new ui.b_2(1, bufferOverflow, callback);
                    } else {
                        channel = new o(callback);
                    }
                } else if (capacity == Integer.MAX_VALUE) {
                    channel = new i_2(callback);
                } else {
                    // Capacity 1 with DROP_OLDEST uses the same class as the conflated case.
                    if (capacity == 1 && bufferOverflow == BufferOverflow.DROP_OLDEST) {
                        channel = new h(callback);
                    } else {
                        channel = new ui.b_2(capacity, bufferOverflow, callback);
                    }
                }
            }
        } else {
            // With BUFFERED, only SUSPEND reads the default buffer size from ui.c_2; the drop
            // policies keep bufferSize at 1.
            if (bufferOverflow == BufferOverflow.SUSPEND) {
                // Touches the Y field first, so ui.c_2 is initialized before its nested default
                // size is read.
                Objects.requireNonNull(ui.c_2.Y);
                bufferSize = ui.c_2.a_2.b;
            }
            channel = new ui.b_2(bufferSize, bufferOverflow, callback);
        }
        return channel;
    }

    public static final float dpToPx(float dp, Context context) {
        // The cast applies to densityDpi before the division, so this is float division:
        // densityDpi 480 gives 3.0, and 10 dp becomes 30 px.
        return (float) context.getResources().getDisplayMetrics().densityDpi / 160 * dp;
    }

    public static final int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the resource is absent, so the height falls back to 0
        // instead of failing the dimension lookup.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (id > 0) {
            id = context.getResources().getDimensionPixelSize(id);
        } else {
            id = 0;
        }
        return id;
    }

    /**
     * Returns true when the unwrapped type is an hi.o, or when it is a q whose N0() result is an
     * hi.o.
     */
    public static final boolean isNothingType(u_2 type) {
        Intrinsics.e(type, "<this>");
        u0 unwrapped = type.J0();
        return unwrapped instanceof hi.o || unwrapped instanceof q && ((q) unwrapped).N0() instanceof hi.o;
    }

    /**
     * From here, each override passes this to the matching ii.a_2.a_3 helper and returns its
     * result unchanged.
     */
    @Override
    public g_2 A(g_2 receiver) {
        return ii.a_2.a_3.e0(this, receiver);
    }

    @Override
    public boolean B(k_2 receiver) {
        return ii.a_2.a_3.P(this, receiver);
    }

    @Override
    public boolean C(g_2 receiver) {
        return ii.a_2.a_3.M(this, receiver);
    }

    /**
     * Passes the capture status along with the type to the helper j.
     */
    @Override
    public ki.h D(ki.h receiver, CaptureStatus captureStatus) {
        return ii.a_2.a_3.j(this, receiver, captureStatus);
    }

    @Override
    public boolean E(g_2 receiver) {
        return ii.a_2.a_3.U(this, receiver);
    }

    @Override
    public g_2 F(ki.h receiver, ki.h other) {
        return ii.a_2.a_3.l(this, receiver, other);
    }

    @Override
    public int G(k_2 receiver) {
        return ii.a_2.a_3.h0(this, receiver);
    }

    @Override
    public ki.h H(g_2 receiver) {
        return ii.a_2.a_3.r0(this, receiver);
    }

    @Override
    public g_2 I(List list) {
        return ii.a_2.a_3.E(this, list);
    }

    @Override
    public boolean J(g_2 receiver) {
        return ii.a_2.a_3.Q(this, receiver);
    }

    @Override
    public int K(ki.i_2 receiver) {
        return ii.a_2.a_3.k0(this, receiver);
    }

    /**
     * Equivalent to k0(f(receiver)): the type's constructor is taken first, and then H is applied
     * to it.
     */
    @Override
    public boolean L(ki.h receiver) {
        Intrinsics.e(receiver, "receiver");
        return ii.a_2.a_3.H(this, ii.a_2.a_3.p0(this, receiver));
    }

    @Override
    public boolean M(ki.h receiver) {
        return ii.a_2.a_3.V(this, receiver);
    }

    @Override
    public boolean N(ki.h receiver) {
        return ii.a_2.a_3.Z(this, receiver);
    }

    @Override
    public Collection O(k_2 receiver) {
        return ii.a_2.a_3.m0(this, receiver);
    }

    @Override
    public g_2 P(g_2 receiver) {
        return ii.a_2.a_3.f0(this, receiver);
    }

    @Override
    public ki.c_2 Q(ki.h receiver) {
        return ii.a_2.a_3.e(this, receiver);
    }

    @Override
    public TypeCheckerState.a_2 R(ki.h receiver) {
        return ii.a_2.a_3.l0(this, receiver);
    }

    @Override
    public boolean S(k_2 receiver) {
        return ii.a_2.a_3.N(this, receiver);
    }

    @Override
    public ki.a_2 T(ki.b_2 receiver) {
        return ii.a_2.a_3.n0(this, receiver);
    }

    /**
     * Both the constructor and the index are passed to the helper q; any bounds check is left to
     * it.
     */
    @Override
    public ki.l_2 U(k_2 receiver, int index) {
        return ii.a_2.a_3.q(this, receiver, index);
    }

    @Override
    public boolean V(g_2 receiver) {
        return ii.a_2.a_3.G(this, receiver);
    }

    @Override
    public TypeVariance W(j_2 receiver) {
        return ii.a_2.a_3.y(this, receiver);
    }

    @Override
    public boolean X(g_2 receiver) {
        return ii.a_2.a_3.S(this, receiver);
    }

    @Override
    public boolean Y(ki.h receiver) {
        return ii.a_2.a_3.Y(this, receiver);
    }

    /**
     * Checks that both arguments are present, then always returns null instead of a list.
     */
    @Override
    public List Z(ki.h receiver, k_2 constructor) {
        Intrinsics.e(receiver, "receiver");
        Intrinsics.e(constructor, "constructor");
        return null;
    }

    @Override
    public ki.b_2 a(ki.h receiver) {
        return ii.a_2.a_3.d(this, receiver);
    }

    @Override
    public g_2 a0(ki.l_2 receiver) {
        return ii.a_2.a_3.t(this, receiver);
    }

    @Override
    public ki.h b(ki.e_2 receiver) {
        return ii.a_2.a_3.q0(this, receiver);
    }

    @Override
    public CaptureStatus b0(ki.b_2 receiver) {
        return ii.a_2.a_3.k(this, receiver);
    }

    /**
     * The boolean is forwarded unchanged to helper t0; p0 does the same for g_2 receivers with s0.
     */
    @Override
    public ki.h c(ki.h receiver, boolean flag) {
        return ii.a_2.a_3.t0(this, receiver, flag);
    }

    @Override
    public boolean c0(ki.h receiver, ki.h other) {
        return ii.a_2.a_3.D(this, receiver, other);
    }

    @Override
    public ki.h d(ki.e_2 receiver) {
        return ii.a_2.a_3.b0(this, receiver);
    }

    @Override
    public ki.h d0(g_2 receiver) {
        return ii.a_2.a_3.c0(this, receiver);
    }

    @Override
    public ki.h e(g_2 receiver) {
        return ii.a_2.a_3.h(this, receiver);
    }

    @Override
    public ki.i_2 e0(ki.h receiver) {
        return ii.a_2.a_3.c(this, receiver);
    }

    @Override
    public k_2 f(ki.h receiver) {
        return ii.a_2.a_3.p0(this, receiver);
    }

    @Override
    public k_2 f0(g_2 receiver) {
        return ii.a_2.a_3.o0(this, receiver);
    }

    @Override
    public boolean g(k_2 receiver) {
        return ii.a_2.a_3.T(this, receiver);
    }

    @Override
    public ki.l_2 g0(p_2 receiver) {
        return ii.a_2.a_3.w(this, receiver);
    }

    @Override
    public j_2 h(ki.h receiver, int index) {
        return ii.a_2.a_3.o(this, receiver, index);
    }

    @Override
    public boolean h0(g_2 receiver) {
        return ii.a_2.a_3.L(this, receiver);
    }

    @Override
    public boolean i(k_2 receiver) {
        return ii.a_2.a_3.K(this, receiver);
    }

    @Override
    public boolean i0(ki.l_2 receiver, k_2 constructor) {
        return ii.a_2.a_3.C(this, receiver, constructor);
    }

    @Override
    public boolean j(ki.h receiver) {
        return ii.a_2.a_3.R(this, receiver);
    }

    @Override
    public j_2 j0(ki.a_2 receiver) {
        return ii.a_2.a_3.j0(this, receiver);
    }

    /**
     * Equivalent to q(f(receiver)): the constructor is taken first, and then O is applied to it.
     */
    @Override
    public boolean k(ki.h receiver) {
        Intrinsics.e(receiver, "receiver");
        return ii.a_2.a_3.O(this, ii.a_2.a_3.p0(this, receiver));
    }

    @Override
    public boolean k0(k_2 receiver) {
        return ii.a_2.a_3.H(this, receiver);
    }

    @Override
    public ki.e_2 l(g_2 receiver) {
        return ii.a_2.a_3.g(this, receiver);
    }

    @Override
    public ki.h l0(ki.c_2 receiver) {
        return ii.a_2.a_3.g0(this, receiver);
    }

    @Override
    public TypeVariance m(ki.l_2 receiver) {
        return ii.a_2.a_3.z(this, receiver);
    }

    @Override
    public boolean m0(ki.b_2 receiver) {
        return ii.a_2.a_3.W(this, receiver);
    }

    @Override
    public j_2 n(g_2 receiver) {
        return ii.a_2.a_3.i(this, receiver);
    }

    @Override
    public boolean n0(k_2 receiver) {
        return ii.a_2.a_3.F(this, receiver);
    }

    @Override
    public Collection o(ki.h receiver) {
        return ii.a_2.a_3.i0(this, receiver);
    }

    @Override
    public boolean o0(g_2 receiver) {
        return ii.a_2.a_3.B(this, receiver);
    }

    @Override
    public boolean p(k_2 receiver) {
        return ii.a_2.a_3.I(this, receiver);
    }

    @Override
    public g_2 p0(g_2 receiver, boolean flag) {
        return ii.a_2.a_3.s0(this, receiver, flag);
    }

    @Override
    public boolean q(k_2 receiver) {
        return ii.a_2.a_3.O(this, receiver);
    }

    @Override
    public boolean q0(g_2 receiver) {
        return ii.a_2.a_3.J(this, receiver);
    }

    @Override
    public ki.l_2 r(k_2 receiver) {
        return ii.a_2.a_3.x(this, receiver);
    }

    @Override
    public g_2 r0(ki.b_2 receiver) {
        return ii.a_2.a_3.d0(this, receiver);
    }

    @Override
    public boolean s(j_2 receiver) {
        return ii.a_2.a_3.X(this, receiver);
    }

    @Override
    public void s0(Object value) {
        ((lx) value).M();
    }

    /**
     * Answers directly with a type test instead of forwarding to a helper.
     */
    @Override
    public boolean t(ki.b_2 receiver) {
        Intrinsics.e(receiver, "receiver");
        return receiver instanceof uh.a_2;
    }

    @Override
    public j_2 t0(g_2 receiver, int index) {
        return ii.a_2.a_3.n(this, receiver, index);
    }

    @Override
    public String u(Object context) {
        ApplicationInfo applicationInfo = ((Context) context).getApplicationInfo();
        String result;
        if (applicationInfo != null) {
            result = String.valueOf(applicationInfo.targetSdkVersion);
        } else {
            result = "";
        }
        return result;
    }

    @Override
    public j_2 u0(ki.i_2 receiver, int index) {
        return ii.a_2.a_3.m(this, receiver, index);
    }

    @Override
    public ki.d_2 v(ki.e_2 receiver) {
        return ii.a_2.a_3.f(this, receiver);
    }

    @Override
    public boolean w(k_2 receiver, k_2 other) {
        return ii.a_2.a_3.a(this, receiver, other);
    }

    @Override
    public g_2 x(j_2 receiver) {
        return ii.a_2.a_3.v(this, receiver);
    }

    @Override
    public g_2 y(g_2 receiver) {
        return ii.a_2.a_3.u(this, receiver);
    }

    public boolean hasAnnotation(g_2 receiver, qh.c_2 target) {
        return ii.a_2.a_3.A(this, receiver, target);
    }

    @Override
    public int z(g_2 receiver) {
        return ii.a_2.a_3.b(this, receiver);
    }

    @Override
    public Object zza() {
        // Read kept for its class-initialization side effect.
        x0_2<Long> flag = y0_2.b;
        // The value is cast to int, keeping only its low 32 bits, as in the other zza.
        return (int) d1_2.b.zza().d();
    }
}

/*
 * Provides static helpers and three interface implementations. The helpers check a runtime
 * permission together with its app op, build and publish a coroutine scope that is tied to a
 * Lifecycle, shift longs, convert milliseconds to nanoseconds, and format and throw null-check
 * errors for numbered parameters. The instance methods report a device-type string and a narrowed
 * numeric value. The permission check and the scope builder are the only methods with several
 * steps. getLifecycleScope keeps its state in the Lifecycle's atomic reference, so all callers
 * that share a Lifecycle share one scope.
 */
package app.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.Process;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.internal.measurement.n0_2;

import hg.Intrinsics;

import java.util.List;
import java.util.Objects;

import kotlin.coroutines.CoroutineContext;

import r9.f_2;

import ri.c_2;

import si.a0;
import si.p_2;
import si.r0_2;
import si.t0_2;

import u6.w0_2;
import u6.x0_2;
import u6.y0_2;

import xi.i_2;

public class PermissionLifecycleUtils implements f_2.a_2, fh.a_2, w0_2 {

    /**
     * The two fields are distinct instances; sharedInstance is typed to expose only the w0_2
     * interface.
     */
    public static final PermissionLifecycleUtils instance = new PermissionLifecycleUtils();
    public static final w0_2 sharedInstance = new PermissionLifecycleUtils();

    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Always checks for this process's pid and uid. It returns PERMISSION_DENIED if the runtime
     * permission is not held, and PERMISSION_GRANTED if it is held and has no associated app op.
     * Otherwise the result depends on the op's mode. For example, a held permission whose op mode
     * is MODE_IGNORED yields -2.
     */
    public static int checkOpPermission(Context context, String perm) {
        int pid = Process.myPid();
        int uid = Process.myUid();
        String pkg = context.getPackageName();

        int res = context.checkPermission(perm, pid, uid);
        if (res == PackageManager.PERMISSION_DENIED) {
            return PackageManager.PERMISSION_DENIED;
        }

        // permissionToOp returns null for permissions that have no app op, so holding the
        // permission is enough in that case.
        final String op = AppOpsManager.permissionToOp(perm);
        if (op == null) {
            return PackageManager.PERMISSION_GRANTED;
        }

        // Falls back to the first package that shares this uid; with no such package the check is
        // denied.
        if (pkg == null) {
            String[] packages = context.getPackageManager().getPackagesForUid(uid);
            if (packages != null && packages.length > 0) {
                pkg = packages[0];
            } else {
                return PackageManager.PERMISSION_DENIED;
            }
        }

        int result;
        // uid was read from Process.myUid(), so this reduces to whether pkg equals the context's
        // own package name, which is false after the fallback above.
        boolean isCallerOwnApp = Process.myUid() == uid && Objects.equals(context.getPackageName(), pkg);
        if (isCallerOwnApp) {
            // From Q on, the op is checked twice. The second check, using the attribution tag,
            // runs only when the first returns MODE_ALLOWED, so the result is allowed only when
            // both checks allow it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                AppOpsManager appOpsManager = b0.f_2.c(context);
                result = b0.f_2.a(appOpsManager, op, Binder.getCallingUid(), pkg);
                if (result == AppOpsManager.MODE_ALLOWED) {
                    String attributionTag = b0.f_2.b(context);
                    result = b0.f_2.a(appOpsManager, op, uid, attributionTag);
                }
            } else {
                AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
                // noteProxyOpNoThrow notes the op on behalf of pkg and reports a non-allowed mode
                // as a return value instead of throwing.
                result = appOpsManager.noteProxyOpNoThrow(op, pkg);
            }
        } else {
            AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
            result = appOpsManager.noteProxyOpNoThrow(op, pkg);
        }
        // -2 means the permission is held but its app op is not allowed.
        return result == AppOpsManager.MODE_ALLOWED ? PackageManager.PERMISSION_GRANTED : -2;
    }

    /**
     * Shifting left one bit and setting bit 0 maps 5 (101) to 11 (1011). The top bit is lost, so
     * values outside the range of ±2^62 wrap.
     */
    public static final long toTaggedLong(long value) {
        // Reads kept for their class-initialization side effect.
        ri.b_2.a_2 companion = ri.b_2.a;
        int constant = c_2.a;

        // Shifts the value up and marks it with a set low bit.
        return value << 1 | 1;
    }

    /**
     * Same shift without the tag bit: 5 becomes 10, and values outside the range of ±2^62 wrap.
     */
    public static final long toShiftedLong(long value) {
        // Reads kept for their class-initialization side effect.
        ri.b_2.a_2 companion = ri.b_2.a;
        int constant = c_2.a;

        return value << 1;
    }

    /**
     * Returns the scope already stored in the lifecycle's atomic reference. Otherwise it builds a
     * new one and tries to publish it with compareAndSet. If another thread publishes first, the
     * loop repeats and returns that thread's scope, discarding the local one.
     */
    public static final LifecycleCoroutineScope getLifecycleScope(LifecycleOwner owner) {
        Lifecycle lifecycle = owner.getLifecycle();
        Intrinsics.d(lifecycle, "lifecycle");
        LifecycleCoroutineScopeImpl currentScope;
        do {
            currentScope = (LifecycleCoroutineScopeImpl) lifecycle.a_5.get();
            if (currentScope != null) {
                return currentScope;
            }
            // A new job and context are built on each attempt, so a scope that loses the race is
            // never used.
            p_2 job = d8.a_2.b(null, 1);
            kotlinx.coroutines.b_2 dispatchers = a0.a;
            t0_2 immediate = i_2.a.x0();
            CoroutineContext coroutineContext = CoroutineContext.a_2.a_3.d((r0_2) job, immediate);
            currentScope = new LifecycleCoroutineScopeImpl(lifecycle, coroutineContext);

        } while (!lifecycle.a_5.compareAndSet(null, currentScope));
        // Only the scope that won compareAndSet reaches this call, so it runs once per published
        // scope.
        currentScope.d();

        return currentScope;
    }

    @Override
    public String u(Object target) {
        Context context = (Context) target;
        int sdkInt = Build.VERSION.SDK_INT;

        String deviceType = context.getPackageManager().hasSystemFeature("android.hardware.type.television")
            ? "tv"
            : context.getPackageManager().hasSystemFeature("android.hardware.type.watch")
            ? "watch" : context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")
            ? "auto" : sdkInt >= 26
            && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")
            ? "embedded" : "";

        return deviceType;
    }

    @Override
    public Object zza() {
        // Read kept for its class-initialization side effect.
        x0_2<Long> flag = y0_2.b;
        // The long value is cast to int, which keeps only its low 32 bits, and is then boxed.
        return (int) n0_2.b.zza().x();
    }

    public static void throwIllegalArgument(int index) {
        String format = index != 7 && index != 10 ? "Argument for @NotNull parameter '%s' of %s.%s must not be null"
                : "@NotNull method %s.%s must not return null";
        Object[] args = new Object[index != 7 && index != 10 ? 3 : 2];
        switch (index) {
            case 1:
            case 3:
            case 18:
            case 20:
                args[0] = "supertype";
                break;
            case 4:
                args[0] = "typeCheckingProcedureCallbacks";
                break;
            case 5:
            case 8:
            case 23:
                args[0] = "parameter";
                break;
            case 6:
            case 9:
                args[0] = "argument";
                break;
            case 7:
            case 10:
                args[0] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckingProcedure";
                break;
            case 11:
                args[0] = "type1";
                break;
            case 12:
                args[0] = "type2";
                break;
            case 13:
                args[0] = "typeParameter";
                break;
            case 14:
                args[0] = "typeArgument";
                break;
            case 15:
                args[0] = "typeParameterVariance";
                break;
            case 16:
                args[0] = "typeArgumentVariance";
                break;
            case 21:
                args[0] = "subtypeArgumentProjection";
                break;
            case 22:
                args[0] = "supertypeArgumentProjection";
                break;
            default:
                args[0] = "subtype";
                break;
        }

        // For indices 7 and 10 the second slot holds the method name, because the return-value
        // format takes only class and method.
        if (index != 7) {
            if (index != 10) {
                args[1] = "kotlin/reflect/jvm/internal/impl/types/checker/TypeCheckingProcedure";
            } else {
                args[1] = "getInType";
            }
        } else {
            args[1] = "getOutType";
        }

        switch (index) {
            case 5:
            case 6:
                args[2] = "getOutType";
                break;
            // args has length 2 for these indices, so writing args[2] would throw
            // ArrayIndexOutOfBoundsException.
            case 7:
            case 10:
                break;
            case 8:
            case 9:
                args[2] = "getInType";
                break;
            case 11:
            case 12:
                args[2] = "equalTypes";
                break;
            case 13:
            case 14:
            case 15:
            case 16:
                args[2] = "getEffectiveProjectionKind";
                break;
            case 17:
            case 18:
                args[2] = "isSubtypeOf";
                break;
            case 19:
            case 20:
                args[2] = "checkSubtypeForTheSameConstructor";
                break;
            case 21:
            case 22:
            case 23:
                args[2] = "capture";
                break;
            default:
                args[2] = "findCorrespondingSupertype";
                break;
        }

        String message = String.format(format, args);
        throw index != 7 && index != 10 ? new IllegalArgumentException(message) : new IllegalStateException(message);
    }

    /**
     * Multiplies without an overflow check: 2000 becomes 2000000000, and inputs larger in
     * magnitude than about 9.22e12 wrap.
     */
    public static final long msToNanos(long millis) {
        return millis * 1000000;
    }

    /**
     * Always returns null, whatever the argument.
     */
    @Override
    public List a(qh.b_2 type) {
        return null;
    }
}

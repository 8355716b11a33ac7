/*
 * Gathers unrelated static helpers behind one open class that also implements several
 * single-method interfaces, each override casting or forwarding its argument. The companion builds
 * and reads function types: createFunctionType puts the optional receiver, the parameters and the
 * return type into one argument list, and getExtensionReceiverType, getReturnType and
 * getParameterTypes slice that list apart again, so both sides rely on receiver first and return
 * last. Other helpers test application flags, gate log output by level, run a block under a
 * coroutine thread context, start an ad overlay and build a scope.
 */
package app.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.util.Log

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel
import com.google.gson.internal.f_2

import hi.k0_2
import hi.u_2
import hi.y

import kotlin.collections.CollectionsKt___CollectionsKt
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.jvm.internal.impl.builtins.b_2
import kotlin.reflect.jvm.internal.impl.builtins.c_2
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.BuiltInAnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt

import kotlinx.coroutines.internal.ThreadContextKt

open class QualifierFactory : j6.ww, j6.dj0, j6.ou0, j8.e_2,
    u6.w0_2 {

    /**
     * Builds an r9.b_2 from the r9.d_2 set supplied by c and one registrar shared by the whole
     * process.
     */
    override fun i(c: j8.c_2): Any {
        val set = c.d(r9.d_2::class.java)
        // Lazily creates the shared registrar
        var registrar: r9.c_2? = r9.c_2.b
        if (registrar == null) {
            synchronized(r9.c_2::class.java) {
                // Reading r9.c_2.b again inside the lock means that when two threads both saw
                // null, only the first creates a registrar and the second reuses it.
                registrar = r9.c_2.b
                if (registrar == null) {
                    registrar = r9.c_2(0)
                    r9.c_2.b = registrar
                }
            }
        }
        return r9.b_2(set, registrar)
    }

    override fun zza(): Any {
        val flag: u6.x0_2<Long> = u6.y0_2.b
        return com.google.android.gms.internal.measurement.n0_2.b.zza().q0()
    }

    /**
     * The cast is unchecked, so an argument that is not a j6.y71 throws ClassCastException.
     */
    override fun e(t: Any?) {
        (t as j6.y71).J()
    }

    override fun s0(p: Any?) {
        (p as c5.q.a_2).b()
    }

    companion object {

        /**
         * Each field is a separate instance, typed as a different interface so a caller can take
         * just the view it needs.
         */
        @JvmField val instance = QualifierFactory()

        @JvmField val instanceWw: j6.ww = QualifierFactory()

        @JvmField val instanceDj0: j6.dj0 = QualifierFactory()

        @JvmField val instanceW0: u6.w0_2 = QualifierFactory()


        @JvmStatic
        fun createFunctionType(builtIns: b_2, annotations: vg.e_2, receiverType: u_2?, parameterTypes: List<u_2>, parameterNames: List<qh.e_2>?, returnType: u_2, suspendFunction: Boolean)
        : y {
            var typeAnnotations: vg.e_2 = annotations
            // The capacity is exact: one slot per parameter, one for a receiver if there is one,
            // and one for the return type. For example, a receiver with two parameters gives 4.
            val arguments = ArrayList<k0_2>(parameterTypes.size + (if (receiverType != null) 1 else 0) + 1)
            // f_2.d gets the receiver projection, or null when there is no receiver, before any
            // parameter is added.
            f_2.d(arguments, if (receiverType == null) null else TypeUtilsKt.a(receiverType))
            parameterTypes.forEachIndexed { index, parameterType ->
                var argumentType = parameterType
                // When parameterNames is given it is indexed in step with parameterTypes, so it
                // must be at least as long; names whose b flag is set get no annotation.
                val parameterName = parameterNames?.get(index)?.takeUnless { it.b }
                if (parameterName != null) {
                    // Marks the parameter type with an annotation carrying its name
                    val nameAnnotation = BuiltInAnnotationDescriptor(
                        builtIns, c_2.a_2.r, aj.b_2.m(Pair(qh.e_2.p("name"), vh.s_2(parameterName.f())))
                    )
                    // An empty combined list selects vg.e_2.a_2.b instead of being wrapped in
                    // vg.f_2.
                    val annotationList = CollectionsKt___CollectionsKt.v0(argumentType.annotations, nameAnnotation)
                    argumentType = TypeUtilsKt.l(argumentType, if (annotationList.isEmpty()) vg.e_2.a_2.b else vg.f_2(annotationList))
                }
                arguments.add(TypeUtilsKt.a(argumentType))
            }
            arguments.add(TypeUtilsKt.a(returnType))
            // The receiver counts toward the arity. A receiver plus two parameters selects
            // Function3, or builtIns.x(3) for a suspend function.
            val parameterCount = parameterTypes.size + (if (receiverType != null) 1 else 0)
            val classDescriptor = if (suspendFunction) builtIns.x(parameterCount) else builtIns.k("Function$parameterCount")
            if (receiverType != null) {
                val extensionFunctionType = c_2.a_2.q
                // The extension annotation is added only when the caller's annotations lack it, so
                // it is never duplicated.
                if (!annotations.w(extensionFunctionType)) {
                    val annotationList = CollectionsKt___CollectionsKt.v0(
                        annotations, BuiltInAnnotationDescriptor(builtIns, extensionFunctionType, kotlin.collections.a_2.w())
                    )
                    typeAnnotations = if (annotationList.isEmpty()) vg.e_2.a_2.b else vg.f_2(annotationList)
                }
            }
            return KotlinTypeFactory.e(typeAnnotations, classDescriptor, arguments)
        }


        @JvmStatic
        fun getAnnotationName(type: u_2)
        : qh.e_2? {
            // Returns null if the name annotation is absent, if its first value is not a vh.s_2,
            // if that value's content is not a String, or if qh.e_2.s rejects it.
            return type.annotations.g(c_2.a_2.r)
                    ?.let { annotation -> (CollectionsKt___CollectionsKt.A0(annotation.a().values) as? vh.s_2)?.let { it.a as String? }?.takeIf { qh.e_2.s(it) }?.let { qh.e_2.p(it) } }
        }


        @JvmStatic
        fun getClassId(resolver: oh.c_2, i: Int): qh.b_2 = qh.b_2.f(resolver.a(i), resolver.c(i))

        @JvmStatic
        fun getFunctionClassKind(descriptor: ug.g_2): FunctionClassKind? = (descriptor as? ug.c_2)?.let {
            if (!b_2.O(descriptor)) null else DescriptorUtilsKt.h(descriptor).takeIf { it.f() && !it.e() }?.let {
                FunctionClassKind.Companion.a(it.h().f(), it.i().e())?.a
            }
        }


        @JvmStatic
        fun getName(resolver: oh.c_2, i: Int): qh.e_2 = qh.e_2.k(resolver.b(i))

        @JvmStatic
        fun getExtensionReceiverType(type: u_2)
        : u_2? {
            isFunctionType(type)
            // The receiver is the first type argument, and it is returned only when the type
            // carries the extension annotation.
            return if (type.annotations.g(c_2.a_2.q) != null) CollectionsKt___CollectionsKt.i0(type.F0()).type else null
        }

        @JvmStatic
        fun getReturnType(type: u_2): u_2 {
            isFunctionType(type)
            // The return type is always the last argument, which is where createFunctionType puts
            // it.
            return CollectionsKt___CollectionsKt.r0(type.F0()).type
        }

        @JvmStatic
        fun getParameterTypes(type: u_2): List<k0_2> {
            isFunctionType(type)
            // Drops the last argument, and the first one as well for extension types. For example,
            // arguments [R, A, B, Ret] with the annotation give [A, B].
            return type.F0().let { it.subList(if (isFunctionType(type) && type.annotations.g(c_2.a_2.q) != null) 1 else 0, it.size - 1) }
        }

        @JvmStatic
        fun isFunctionType(type: u_2): Boolean =
            type.G0().p()?.let { getFunctionClassKind(it) }.let {
                it == FunctionClassKind.Function || it == FunctionClassKind.SuspendFunction
            }

        @JvmStatic
        fun isSuspendFunctionType(type: u_2): Boolean =
            type.G0().p()?.let { getFunctionClassKind(it) } == FunctionClassKind.SuspendFunction



        @JvmStatic
        fun isSystemApp (info: ApplicationInfo) = info.flags and ApplicationInfo.FLAG_SYSTEM != 0
        @JvmStatic
        fun isPersistent (info: ApplicationInfo) = info.flags and ApplicationInfo.FLAG_PERSISTENT != 0

        @JvmStatic
        fun logWarning(tag: String, message: String) {
            // The level set for the tag decides this check, and it defaults to INFO. With default
            // settings warnings are printed and verbose messages are dropped.
            if (Log.isLoggable(tag, Log.WARN)) {
                Log.w(tag, message)
            }
        }

        @JvmStatic
        fun logVerbose(tag: String, message: String) {
            if (Log.isLoggable(tag, Log.VERBOSE)) {
                Log.v(tag, message)
            }
        }


        @JvmField var count = 0
        @JvmStatic
        fun decrementCount(value: String) : Float {
            // The count stops at zero: 1 becomes 0 and 0 stays 0. The method always returns 0f,
            // whatever the count was.
            if (count > 0) { count -= 1 }
            return 0f
        }


        @JvmStatic
        fun createTag(value: String) = zj.b_2(value)
        @JvmStatic
        fun runWithThreadContext(coroutineContext: CoroutineContext, receiver: Any?, contextValue: Any?, block: gg.p_2<Any?, Any?, Any?>, continuation: bg.c_2<Any?>): Any? {
            // The saved state must be passed back in finally, so the thread context is restored
            // even when block throws.
            val threadState = ThreadContextKt.c(coroutineContext, contextValue)
            val result: Any?
            try {
                // wi.g_2 wraps the continuation together with coroutineContext before block
                // receives it.
                result = block.invoke(receiver, wi.g_2(continuation, coroutineContext))
            } finally {
                ThreadContextKt.a(coroutineContext, threadState)
            }
            return result
        }

        @JvmStatic
        fun launchAdOverlay(context: Context, parcel: AdOverlayInfoParcel, shouldCallOnOverlayOpened: Boolean) {
            // When k is 4 and c is null, the code skips the overlay activity. It calls q on b if b
            // is present and then launches parcel.a through a7.i_2.B.
            if (parcel.k == 4 && parcel.c == null) {
                parcel.b?.q()
                // When parcel.a.j is set, the context comes from parcel.d instead of from the
                // caller.
                val launchContext = if (parcel.a.j) parcel.d.b() else context
                val overlayIntent = parcel.a
                a7.i_2.B(launchContext, overlayIntent, parcel.i, overlayIntent.i)
                return
            }
            val intent = Intent()
            intent.setClassName(context, "com.google.android.gms.ads.AdActivity")
            intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", parcel.m.d)
            intent.putExtra("shouldCallOnOverlayOpened", shouldCallOnOverlayOpened)
            // The parcel goes inside a one-entry Bundle, which is stored under the same key as the
            // extra.
            val bundle = Bundle(1)
            bundle.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", parcel)
            intent.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", bundle)
            // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a
            // non-Activity context, and throws without it.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            k5.w0_2.e(context, intent)
        }



        @JvmStatic
        fun createScope(context: CoroutineContext)
        : si.w_2 {
            // c3.c_2.g(null, 1, null) is added only when the context has no element under key
            // si.n0_2.b_2.a, so an existing element is kept.
            return xi.c_2(context.let { if (it.get(si.n0_2.b_2.a) == null) it.plus(c3.c_2.g(null, 1, null)) else it })
        }
    }
}

/*
 * Turns one method invocation into a return value. a(args) builds an m_2 from the request factory,
 * call factory and response converter fixed at construction, plus the arguments, then hands it to
 * the subclass's c. a_3 returns whatever its call adapter makes of the call. c_2 and b_2 serve
 * suspending methods by adapting the call, starting it asynchronously and returning the
 * continuation-backed result.
 */
package retrofit2;

import aj.b0_2;
import aj.e_2;

import ck.f_2;
import ck.k_2;
import ck.l_2;
import ck.m_2;
import ck.t;
import ck.w_2;

import javax.annotation.Nullable;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import coroutines.h;

/** Adapts an invocation of an interface method into an HTTP call. */
public abstract class a_2<ResponseT, ReturnT> extends w_2<ReturnT> {
  public final t a;
  public final e_2.a_2 b;
  public final f_2<b0_2, ResponseT> c;

  public a_2(t requestFactory, e_2.a_2 callFactory, f_2<b0_2, ResponseT> responseConverter) {
    a = requestFactory;
    b = callFactory;
    c = responseConverter;
  }

  @Override
  @Nullable
  public final ReturnT a(Object[] args) {
    // A new m_2 is built for every invocation, so separate calls share only the three fields set
    // in the constructor.
    return c(new m_2<>(a, args, b, c), args);
  }

  @Nullable
  public abstract ReturnT c(ck.b_2<ResponseT> call, Object[] args);

  public static final class a_3<ResponseT, ReturnT> extends a_2<ResponseT, ReturnT> {
    public final ck.c_2<ResponseT, ReturnT> d;

    public a_3(t requestFactory, e_2.a_2 callFactory,
        f_2<b0_2, ResponseT> responseConverter,
        ck.c_2<ResponseT, ReturnT> callAdapter) {
      super(requestFactory, callFactory, responseConverter);
      this.d = callAdapter;
    }

    @Override
    public ReturnT c(ck.b_2<ResponseT> call, Object[] args) {
      // args is not used; the return value comes entirely from the adapter.
      return d.a(call);
    }
  }

  /**
   * c_2 and b_2 differ only in the KotlinExtensions lambda and the callback passed to Y: here
   * awaitResponse with l_2, in b_2 await with k_2.
   */
  public static final class c_2<ResponseT> extends a_2<ResponseT, Object> {
    public final ck.c_2<ResponseT, ck.b_2<ResponseT>> d;

    public c_2(t requestFactory, e_2.a_2 callFactory,
        f_2<b0_2, ResponseT> responseConverter,
        ck.c_2<ResponseT, ck.b_2<ResponseT>> callAdapter) {
      super(requestFactory, callFactory, responseConverter);
      this.d = callAdapter;
    }

    @Override
    public Object c(ck.b_2<ResponseT> call, Object[] args) {
      ck.b_2 adapted = d.a(call);
      // The continuation is always the last argument of a suspend function.
      bg.c_2 continuation = (bg.c_2) args[args.length - 1];
      try {
        // The lambda over the adapted call is handed to the wrapper before Y is called with l_2,
        // so it is already in place when the call starts.
        h cancellable = new h<>(k1.f_2.k(continuation), 1);
        cancellable.w(new KotlinExtensions$awaitResponse$$inlined$suspendCancellableCoroutine$lambda$1(adapted));
        adapted.Y(new l_2(cancellable));
        Object result = cancellable.t();
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        return result;
      } catch (Exception e) {
        // Any exception thrown while wrapping or starting the call goes with the continuation to
        // KotlinExtensions.a, and that result is returned instead.
        return KotlinExtensions.a(e, continuation);
      }
    }
  }

  public static final class b_2<ResponseT> extends a_2<ResponseT, Object> {
    public final ck.c_2<ResponseT, ck.b_2<ResponseT>> d;

    public b_2(t requestFactory, e_2.a_2 callFactory,
        f_2<b0_2, ResponseT> responseConverter,
        ck.c_2<ResponseT, ck.b_2<ResponseT>> callAdapter, boolean flag) {
      super(requestFactory, callFactory, responseConverter);
      this.d = callAdapter;
    }

    @Override
    public Object c(ck.b_2<ResponseT> call, Object[] args) {
      ck.b_2 adapted = d.a(call);
      // The continuation is always the last argument of a suspend function.
      bg.c_2 continuation = (bg.c_2) args[args.length - 1];
      try {
        h cancellable = new h<>(k1.f_2.k(continuation), 1);
        cancellable.w(new KotlinExtensions$await$$inlined$suspendCancellableCoroutine$lambda$1(adapted));
        adapted.Y(new k_2(cancellable));
        Object result = cancellable.t();
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        return result;
      } catch (Exception e) {
        // Same exception route as in c_2.
        return KotlinExtensions.a(e, continuation);
      }
    }
  }
}

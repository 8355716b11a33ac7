/*
 * Turns one method invocation into a return value. invoke(args) builds an OkHttpCall from the request factory,
 * call factory and response converter fixed at construction, plus the arguments, then hands it to
 * the subclass's c. a_3 returns whatever its call adapter makes of the call. c_2 and b_2 serve
 * suspending methods by adapting the call, starting it asynchronously and returning the
 * continuation-backed result.
 */
package retrofit2;

import okhttp3.ResponseBody;

import javax.annotation.Nullable;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.CancellableContinuationImpl;

/** Adapts an invocation of an interface method into an HTTP call. */
public abstract class a_2<ResponseT, ReturnT> extends ServiceMethod<ReturnT> {
  public final RequestFactory a;
  public final okhttp3.Call.Factory b;
  public final Converter<ResponseBody, ResponseT> c;

  public a_2(RequestFactory requestFactory, okhttp3.Call.Factory callFactory, Converter<ResponseBody, ResponseT> responseConverter) {
    a = requestFactory;
    b = callFactory;
    c = responseConverter;
  }

  @Override
  @Nullable
  public final ReturnT invoke(Object[] args) {
    // A new OkHttpCall is built for every invocation, so separate calls share only the three fields set
    // in the constructor.
    return c(new OkHttpCall<>(a, args, b, c), args);
  }

  @Nullable
  public abstract ReturnT c(Call<ResponseT> call, Object[] args);

  public static final class a_3<ResponseT, ReturnT> extends a_2<ResponseT, ReturnT> {
    public final CallAdapter<ResponseT, ReturnT> d;

    public a_3(RequestFactory requestFactory, okhttp3.Call.Factory callFactory,
        Converter<ResponseBody, ResponseT> responseConverter,
        CallAdapter<ResponseT, ReturnT> callAdapter) {
      super(requestFactory, callFactory, responseConverter);
      this.d = callAdapter;
    }

    @Override
    public ReturnT c(Call<ResponseT> call, Object[] args) {
      // args is not used; the return value comes entirely from the adapter.
      return d.adapt(call);
    }
  }

  /**
   * c_2 and b_2 differ only in the KotlinExtensions lambda and the callback passed to enqueue: here
   * awaitResponse's, in b_2 await's.
   */
  public static final class c_2<ResponseT> extends a_2<ResponseT, Object> {
    public final CallAdapter<ResponseT, Call<ResponseT>> d;

    public c_2(RequestFactory requestFactory, okhttp3.Call.Factory callFactory,
        Converter<ResponseBody, ResponseT> responseConverter,
        CallAdapter<ResponseT, Call<ResponseT>> callAdapter) {
      super(requestFactory, callFactory, responseConverter);
      this.d = callAdapter;
    }

    @Override
    public Object c(Call<ResponseT> call, Object[] args) {
      Call adapted = d.adapt(call);
      // The continuation is always the last argument of a suspend function.
      Continuation continuation = (Continuation) args[args.length - 1];
      try {
        // The lambda over the adapted call is handed to the wrapper before enqueue is called,
        // so it is already in place when the call starts.
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl<>(IntrinsicsKt.intercepted(continuation), 1);
        cancellable.invokeOnCancellation(new KotlinExtensions$awaitResponse$$inlined$suspendCancellableCoroutine$lambda$1(adapted));
        adapted.enqueue(new KotlinExtensions$awaitResponse$2$2(cancellable));
        Object result = cancellable.getResult();
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        return result;
      } catch (Exception e) {
        // Any exception thrown while wrapping or starting the call goes with the continuation to
        // KotlinExtensions.suspendAndThrow, and that result is returned instead.
        return KotlinExtensions.suspendAndThrow(e, continuation);
      }
    }
  }

  public static final class b_2<ResponseT> extends a_2<ResponseT, Object> {
    public final CallAdapter<ResponseT, Call<ResponseT>> d;
    public final boolean e;

    public b_2(RequestFactory requestFactory, okhttp3.Call.Factory callFactory,
        Converter<ResponseBody, ResponseT> responseConverter,
        CallAdapter<ResponseT, Call<ResponseT>> callAdapter, boolean flag) {
      super(requestFactory, callFactory, responseConverter);
      this.d = callAdapter;
      this.e = flag;
    }

    @Override
    public Object c(Call<ResponseT> call, Object[] args) {
      Call adapted = d.adapt(call);
      // The continuation is always the last argument of a suspend function.
      Continuation continuation = (Continuation) args[args.length - 1];
      try {
        if (e) {
          return KotlinExtensions.awaitNullable(adapted, continuation);
        }
        CancellableContinuationImpl cancellable = new CancellableContinuationImpl<>(IntrinsicsKt.intercepted(continuation), 1);
        cancellable.invokeOnCancellation(new KotlinExtensions$await$$inlined$suspendCancellableCoroutine$lambda$1(adapted));
        adapted.enqueue(new KotlinExtensions$await$2$2(cancellable));
        Object result = cancellable.getResult();
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        return result;
      } catch (Exception e) {
        // Same exception route as in c_2.
        return KotlinExtensions.suspendAndThrow(e, continuation);
      }
    }
  }
}

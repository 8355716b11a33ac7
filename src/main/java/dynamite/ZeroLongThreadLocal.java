/*
 * Keeps a per-thread Long slot whose value is 0 on each thread's first get().
 */
package dynamite;

public final class ZeroLongThreadLocal extends ThreadLocal {
  @Override
  public final Object initialValue() {
    return 0L;
  }
}

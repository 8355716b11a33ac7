/*
 * Receiver ALog uses for USER-scope messages, one method per level.
 */
package com.ironsource.aura.sdk.log;

public interface IAuraLogger {
    void v(String msg);
    void d(String msg);
    void e(String msg);
    void i(String msg);
    void w(String msg);
}

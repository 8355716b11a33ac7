/*
 * Mapper that logs its input as an exception with an empty message and maps it to null;
 * non-Exception input throws ClassCastException.
 */
package app.di;

import java.util.List;

import logging.Strings;

public final class ExceptionLogger implements ValueMapper {
    public static final ValueMapper INSTANCE = new ExceptionLogger();

    @Override
    public final Object apply(Object obj) {
        Exception exc = (Exception) obj;
        List<String> list = com.google.android.gms.internal.ads.j1_2.k;
        Strings.error("", exc);
        return null;
    }
}

/*
 * Binder interface exposing an integer version and a type string.
 */
package app.di;

import android.os.IInterface;

public interface TypedSignalProxy extends IInterface {
    int getVersion();

    String getType();
}

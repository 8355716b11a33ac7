/*
 * Binder interface exposing a response's id and description as strings.
 */
package app.di;

import android.os.IInterface;

public interface ResponseInfoClient extends IInterface {
    String getResponseId();

    String getDescription();
}

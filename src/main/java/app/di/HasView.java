/*
 * Exposes the Android View that an implementing object presents.
 */
package app.di;

import android.view.View;

public interface HasView {
    View getView();
}

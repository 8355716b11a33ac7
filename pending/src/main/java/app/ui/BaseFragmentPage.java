/*
 * Abstract base page whose f() override always returns 9.
 */
package app.ui;

import androidx.fragment.app.s_2;

public abstract class BaseFragmentPage extends s_2 {
    @Override
    public int f() {
        return 9;
    }
}

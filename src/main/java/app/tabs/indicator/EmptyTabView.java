/*
 * Plain View subclass that adds no drawing, layout or state.
 */
package app.tabs.indicator;

import android.content.Context;
import android.view.View;

public class EmptyTabView extends View {

    public EmptyTabView(Context context) {
        super(context);
    }
}

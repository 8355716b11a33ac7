/*
 * Item touch listener that, on every intercept check, asks the RecyclerView's parent not to
 * intercept the gesture, while never claiming the gesture itself.
 */
package news.articles.listeners;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class TouchInterceptListener implements RecyclerView.OnItemTouchListener {

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // Only a null check runs here; no event arrives because intercept always returns false.
        Intrinsics.checkNotNullParameter(motionEvent, "e");
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // The RecyclerView must have a parent here; returning false leaves the event to its normal
        // handling.
        recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

package news.articles.listeners;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import hg.e_2;

public final class TouchInterceptListener implements RecyclerView.OnItemTouchListener {

    @Override
    public void a(RecyclerView recyclerView, MotionEvent motionEvent) {
        e_2.e(motionEvent, "e");
    }

    @Override
    public boolean b(RecyclerView recyclerView, MotionEvent motionEvent) {
        recyclerView.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

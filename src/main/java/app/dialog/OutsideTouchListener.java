/*
 * Forwards touches that land outside a dialog's content area to the dialog as outside touches. The
 * content bounds are those of the view with id 16908290, offset by the rect's left and top
 * captured at construction. Touches inside return false and get normal handling. Touches outside
 * are copied, rewritten and passed to dialog.onTouchEvent.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class OutsideTouchListener
  implements View.OnTouchListener
{
  public final Dialog dialog;
  public final int left;
  public final int top;
  public final int touchSlop;

  public OutsideTouchListener(Dialog dialog, Rect rect)
  {
    this.dialog = dialog;
    this.left = rect.left;
    this.top = rect.top;
    this.touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
  }

  public boolean onTouch(View view, MotionEvent motionEvent) {
    View contentView = view.findViewById(16908290);
    int left = this.left + contentView.getLeft();
    int right = contentView.getWidth() + left;
    int top = this.top + contentView.getTop();
    int bottom = contentView.getHeight() + top;
    if (new RectF(left, top, right, bottom).contains(motionEvent.getX(), motionEvent.getY())) {
      return false;
    }

    // Touches outside the content are passed to the dialog as outside touches
    MotionEvent event = MotionEvent.obtain(motionEvent);
    if (motionEvent.getAction() == 1) {
      event.setAction(4);
    }

    if (Build.VERSION.SDK_INT < 28) {
      event.setAction(0);
      // Example: a slop of 8 gives (-9, -9), one pixel beyond the window touch slop on both axes.
      event.setLocation(-this.touchSlop - 1, -this.touchSlop - 1);
    }
    view.performClick();
    return this.dialog.onTouchEvent(event);
  }
}

/*
 * Clickable text span that clears the selection, redraws the view and forwards the click to the
 * pair's listener.
 */
package span

import android.text.Selection
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

class ClickSpan(private val linkPair: Pair<String, View.OnClickListener>) : ClickableSpan() {
    // Resets the text selection before passing the click on
    override fun onClick(view: View) {
        (view as TextView).text.also { text ->
            Selection.setSelection(text as Spannable, 0)
        }
        view.invalidate()
        linkPair.second.onClick(view)
    }

    /**
     * Draws the span in the paint's link colour and underlined.
     */
    override fun updateDrawState(textPaint: TextPaint) {
        textPaint.color = textPaint.linkColor
        textPaint.isUnderlineText = true
    }
}

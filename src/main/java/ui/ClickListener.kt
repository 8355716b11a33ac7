package ui

import android.view.View

/** A click listener that runs [onClick] with the clicked view. */
class ClickListener(private val onClick: (View) -> Unit) : View.OnClickListener {
    override fun onClick(view: View) = onClick.invoke(view)
}

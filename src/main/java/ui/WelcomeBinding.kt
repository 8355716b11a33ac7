package ui

import android.widget.FrameLayout

/** The web welcome screen's view: the frame that takes the preloaded opt-in page. */
class WelcomeBinding(val root: FrameLayout)

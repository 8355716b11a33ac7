/*
 * Full-screen error panel that inflates its layout into itself. It shows either a no-connection or
 * a general-error animation and text, chosen from the device's active network. The state is
 * computed once at construction and again each time the view is made visible, and the content is
 * redrawn only when the state has changed. Retry clicks go to a RetryListener set from outside;
 * each click is forwarded once, and the button then stays silent until the view is shown again.
 * Child views are looked up through a small id-to-view cache.
 */
package com.ironsource.aura.news.presentation.error

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.TRANSPORT_BLUETOOTH
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_ETHERNET
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.friedpickle.newsroom.R

/**
 * DEFAULT_VALUE is passed as defStyleAttr, so no default style attribute is applied.
 */
class ErrorView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
  ConstraintLayout(context, attrs, DEFAULT_VALUE) {

  private var listener: RetryListener? = null
  private var viewState = ViewState.CONNECTION_ERROR // default view
  // set before init, which already looks views up
  private var viewCache = mutableMapOf<Int, View>()

  init {
    val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val view = inflater.inflate(R.layout.error_view, this, true)
    viewState = getViewState()
    refreshContent()

    view.setOnClickListener { /* noop, to disable the parent views clicks */ }

    // After the first click the handler replaces itself with an empty one, so repeated taps during
    // a reload send only one onRetry; setVisibility(VISIBLE) restores it.
    retryButton.setOnClickListener {
      listener?.onRetry()
      it.setOnClickListener {  } // if reload, avoid spamming.
    }

  }

  private fun getViewState(): ViewState {
    val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    // No active network, or no capabilities for it, counts as a connection error.
    val network = connectivityManager.activeNetwork ?: return ViewState.CONNECTION_ERROR
    val nwc = connectivityManager.getNetworkCapabilities(network) ?: return ViewState.CONNECTION_ERROR

    val conn = when {
      nwc.hasTransport(TRANSPORT_WIFI) -> true
      nwc.hasTransport(TRANSPORT_CELLULAR) -> true
      nwc.hasTransport(TRANSPORT_ETHERNET) -> true
      nwc.hasTransport(TRANSPORT_BLUETOOTH) -> true
      else -> false
    }

    // Any of the four transports on the active network yields GENERAL_ERROR: a Wi-Fi network gives
    // the general-error content, while a network with none of them falls back to CONNECTION_ERROR.
    return if (conn) ViewState.GENERAL_ERROR else ViewState.CONNECTION_ERROR
  }

  fun refreshContent() {
    if (viewState == ViewState.GENERAL_ERROR) {
      animationView.setAnimation(R.raw.general_error_anim)
      titleTextView.text = resources.getString(R.string.error_general_title)
      subtitleTextView.text = resources.getString(R.string.error_general_subtitle)
      animationView.playAnimation()
    } else {
      animationView.setAnimation(R.raw.no_connection_anim)
      titleTextView.text = resources.getString(R.string.error_no_connection_title)
      subtitleTextView.text = resources.getString(R.string.error_no_connection_subtitle)
      animationView.playAnimation()
    }
    animationView.playAnimation()
  }

  fun setListener(listener: RetryListener) {
    this.listener = listener
  }

  /* Each time we will try to open the error view, we will also try to update the content */
  override fun setVisibility(visibility: Int) {
    if (visibility == View.VISIBLE) {
      // rootView is the top of the whole window hierarchy, so this hides a progress bar with that
      // id anywhere on screen, not only inside this view.
      rootView.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
      retryButton.setOnClickListener { listener?.onRetry(); it.setOnClickListener { } }
      // The new state is compared with the stored one so refreshContent, which resets the
      // animation, runs only on a change, such as a connection coming back.
      if (getViewState() != viewState) {
        viewState = getViewState()
        refreshContent()
      }
    }
    super.setVisibility(visibility)
  }

  interface RetryListener {
    fun onRetry()
  }

  enum class ViewState {
    CONNECTION_ERROR,
    GENERAL_ERROR
  }

  companion object {
    const val DEFAULT_VALUE = 0
  }

  // Manual Android extensions implementation

  private val retryButton
    get() = findCachedView(R.id.retryButton) as TextView
  private val titleTextView
    get() = findCachedView(R.id.titleTextView) as TextView
  private val subtitleTextView
    get() = findCachedView(R.id.subtitleTextView) as TextView
  private val animationView
    get() = findCachedView(R.id.animationView) as LottieAnimationView


  /**
   * Only non-null results are cached, so a missing id is searched again on each call; the getters
   * above cast the result and throw if the layout lacks that id.
   */
  fun findCachedView(id: Int): View? {

    return viewCache[id] ?: findViewById<View>(id)?.also {
      viewCache[id] = it
    }
  }

}

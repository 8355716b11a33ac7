/*
 * Two weather actions: NoAction, or open a URL with permission state.
 */
package app.fsd.ui

sealed class WeatherWebViewAction {
    object NoAction : WeatherWebViewAction()
    data class OpenWeatherWebView(val url: String, val isLocationPermissionGranted: Boolean) : WeatherWebViewAction()
}

/*
 * Carries out settings navigation by starting WebViewActivity from the given Activity with the
 * setting's data.
 */
package app.settings;

import android.app.Activity;

import com.ironsource.aura.news.presentation.webview.activity.WebViewActivity;

public class WebViewNavigator implements SettingNavigator {

  @Override
  public void openWebView(Activity activity, WebViewActivity.Data.SettingData settingData) {
    WebViewActivity.Companion.start(activity, settingData);
  }
}

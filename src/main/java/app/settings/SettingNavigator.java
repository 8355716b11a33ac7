/*
 * Opens a web view page for a settings entry from a given Activity.
 */
package app.settings;

import android.app.Activity;

import com.ironsource.aura.news.presentation.webview.activity.WebViewActivity;

public interface SettingNavigator {

  void openWebView(Activity activity, WebViewActivity.Data.SettingData settingData);
}

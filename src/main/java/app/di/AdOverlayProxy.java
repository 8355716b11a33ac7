/*
 * Binder-facing interface for driving an ad overlay from outside: it mirrors the activity
 * lifecycle, from create through destroy along with saved state, user leave hint and activity
 * results, and adds close, back-press handling, content view setup and reset.
 */
package app.di;

import android.content.Intent;
import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface AdOverlayProxy extends IInterface {
    void close();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    boolean onBackPressed();

    void onCreate(Bundle savedState);

    void onDestroy();

    void onPause();

    void onRestart();

    void onResume();

    void onSaveInstanceState(Bundle outState);

    void onStart();

    void onStop();

    void onUserLeaveHint();

    void setContentView(IObjectWrapper view);

    void onReset();
}

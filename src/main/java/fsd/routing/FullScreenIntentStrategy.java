package fsd.routing;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import app.notification2.FullScreenTimeoutTask;

import com.friedpickle.newsroom.R;
import com.ironsource.aura.fsd.data.FSDData;

import logging.Logger2;

/**
 * Opens the FSD screen through a full-screen-intent notification (id 123, cancelled by the screen once it starts).
 */
public final class FullScreenIntentStrategy implements FsdStrategy {
    public static final String CHANNEL_ID = "FSD_FULL_SCREEN_CHANNEL";
    public final Context appContext;
    public final NotificationManager notificationManager;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public FullScreenIntentStrategy(Context context) {
        this.appContext = context.getApplicationContext();
        this.notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public boolean isAvailable() {
        return notificationManager.areNotificationsEnabled()
                && (Build.VERSION.SDK_INT < 34 || notificationManager.canUseFullScreenIntent());
    }

    @Override
    public void open(Class<? extends Activity> activityToOpen, FSDData fsdData) {
        Logger2.log("starting activity with a full screen intent");
        Intent intent = new Intent(appContext, activityToOpen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.putExtra("STRATEGY_USED_TO_OPEN_FSD", "FullScreenIntent");
        intent.putExtra("OPENED_AS_FSD", true);
        intent.putExtra("FSD_DATA_KEY", fsdData);
        PendingIntent pendingIntent = PendingIntent.getActivity(appContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    appContext.getString(R.string.channel_content_screen), NotificationManager.IMPORTANCE_HIGH));
        }
        notificationManager.notify(123, new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(R.drawable.small_icon_notification)
                .setContentTitle(appContext.getString(R.string.fsd_foreground_notification_text))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setFullScreenIntent(pendingIntent, true)
                .build());
        handler.postDelayed(new FullScreenTimeoutTask(notificationManager), 1000L);
    }
}

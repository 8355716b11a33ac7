@file:JvmName("NotificationChannelUtils")

package channel

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.friedpickle.newsroom.R
import com.ironsource.aura.news.data.notifications.NotificationData

// The system notification channel of each notification template, created on first use
class NotificationChannelProvider(private val context: Context) {
    fun channelIdFor(template: NotificationData.Template): String {
        val channelId = "news_" + template.name.lowercase()
        if (Build.VERSION.SDK_INT >= 26) {
            val importance = if (template == NotificationData.Template.HEADS_UP) NotificationManager.IMPORTANCE_HIGH else NotificationManager.IMPORTANCE_DEFAULT
            val manager = context.getSystemService(NotificationManager::class.java)
            if (manager.getNotificationChannel(channelId) == null) {
                manager.createNotificationChannel(NotificationChannel(channelId, context.getString(R.string.channel_news), importance))
            }
        }
        return channelId
    }

    fun isEnabled(channelId: String): Boolean {
        val manager = NotificationManagerCompat.from(context)
        val channel = manager.getNotificationChannelCompat(channelId)
        return manager.areNotificationsEnabled() && (channel == null || channel.importance != NotificationManagerCompat.IMPORTANCE_NONE)
    }
}

// Whether the user lets the notifications of this template show
fun NotificationData.isEnabled(provider: NotificationChannelProvider) = provider.isEnabled(provider.channelIdFor(template))

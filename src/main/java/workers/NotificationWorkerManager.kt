package workers

import android.content.Context
import com.squareup.moshi.Moshi

// What the notification scheduler enqueues its workers with
class NotificationWorkerManager(@JvmField val context: Context, @JvmField val json: Moshi)

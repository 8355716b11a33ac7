package dismiss

import android.content.Context
import com.squareup.moshi.Moshi

// What the notification worker enqueues the dismiss worker with
class DismissNotificationWorkerManager(val context: Context, val moshi: Moshi)

/*
 * Decides how to deliver an explicit intent. It checks whether the target component is declared in
 * its package's manifest, first as an activity and then as a receiver, and wraps the intent in the
 * matching IntentExecution.
 */
package com.ironsource.aura.sdk.utils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager.GET_ACTIVITIES
import android.content.pm.PackageManager.GET_RECEIVERS
import android.content.pm.PackageManager.NameNotFoundException
import com.ironsource.aura.sdk.utils.IntentExecution.ActivityIntent
import com.ironsource.aura.sdk.utils.IntentExecution.BroadcastIntent
import com.ironsource.aura.sdk.utils.IntentExecution.NoComponent

class IntentUtils {
    companion object {
        /**
         * Returns true only when the package exists and lists an activity whose class name equals
         * the component's. A null activity array or an unknown package gives false.
         */
        private fun hasActivityDeclared(context: Context, name: ComponentName) = try {
            context.packageManager.getPackageInfo(name.packageName, GET_ACTIVITIES).activities?.any { it.name == name.className } == true
        } catch (e: NameNotFoundException) {
            false
        }

        private fun hasReceiverDeclared(context: Context, name: ComponentName) = try {
            context.packageManager.getPackageInfo(name.packageName, GET_RECEIVERS).receivers?.any { it.name == name.className } == true
        } catch (e: NameNotFoundException) {
            false
        }

        @JvmStatic
        fun getIntentExecutor(context: Context, intent: Intent): IntentExecution {
            intent.component?.run {
                return when {
                    hasActivityDeclared(context, this) -> ActivityIntent(intent)
                    hasReceiverDeclared(context, this) -> BroadcastIntent(intent)
                    else -> NoComponent
                }
            }
            // An intent with no explicit component cannot be matched against a manifest, so it
            // yields NoComponent.
            return NoComponent
        }
    }
}

/*
 * A Runnable that writes each whitelist entry as a string column in a single insert on the
 * identity provider's dynamic_whitelist path.
 */
package com.ironsource.aura.profiler.client

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri

class WhiteListTask(
    private val whiteList: Map<String, String>
) : Runnable {
    override fun run() {
        // An empty map still triggers an insert, with empty ContentValues.
        val values = ContentValues()
        whiteList.forEach {
            values.put(it.key, it.value)
        }

        val uri = Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
            .authority("${AuraProfilerClient.context.packageName}.profiler.identity")
            .appendPath("dynamic_whitelist")
            .build()

        AuraProfilerClient.context.contentResolver.insert(
            uri,
            values
        )
    }

}

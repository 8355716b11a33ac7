package com.ironsource.aura.sdk.feature.selfupdate.model.file_handler

import android.content.Context

import com.ironsource.aura.sdk.feature.selfupdate.model.AppVersionData

interface AppSelfUpdateFileHandler {
    // deletes the internally stored apk and removes the download manager entry
    fun remove(data: AppVersionData, context: Context)

    // copies apk from external storage to internal storage
    fun copyFileToInternalStorage(data: AppVersionData, context: Context)
}

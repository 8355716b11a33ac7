package com.ironsource.aura.sdk.feature.installer;

import androidx.core.content.FileProvider;

/**
 * Content provider to support sharing the apk file to the remote system.<br>
 * Used when the remote installation mechanism is in use, and the app needs to share
 * a local file with another process in order for it to be installed.<br><br>
 *
 * The provider's authority is fetched at runtime.
 */
public class ApkFileProvider extends FileProvider { }

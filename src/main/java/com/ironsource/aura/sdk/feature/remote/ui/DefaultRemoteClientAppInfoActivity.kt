/*
 * Shows the name, description, version and download size of the app whose package name arrives in
 * the intent extra, and loads that data off the main thread. onCreate binds the views, sets the
 * back and close buttons to finish(), submits an AppInfoLoadTask to a single-thread executor and
 * reports a screen-shown event. The task fetches the app info from the delivery API in the
 * background. It then writes into the activity's internal text view fields through runOnUiThread,
 * so those fields must be bound before the task is submitted. onStop shuts the executor down,
 * which interrupts a load that is still running.
 */
package com.ironsource.aura.sdk.feature.remote.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.ironsource.aura.infra.Utils
import com.friedpickle.newsroom.R
import com.ironsource.aura.sdk.api.Aura
import java.util.concurrent.Executors

/**
 * Background job that keeps a reference to the activity and touches views only inside
 * runOnUiThread, because views may be changed only on the main thread.
 */
private class AppInfoLoadTask(
    private val packageName: String,
    private val activity: DefaultRemoteClientAppInfoActivity,
) : Runnable {
    override fun run() {
        Aura.getInstance().deliveryApi
            .getAppInfo(packageName)?.let {
                activity.runOnUiThread {
                    activity.apply {
                        appNameTextView?.text = it.name
                        appDescriptionTextView?.text = it.description
                        // The version label uses a string resource as a format pattern and fills
                        // it with versionName.
                        appVersionTextView?.text = getString(
                            R.string.default_remote_client_app_info_screen_version_format
                        ).format(it.versionName)
                        // When downloadSize is null the size view is left unchanged; otherwise the
                        // byte count is converted to a megabytes string.
                        it.downloadSize?.let { downloadSize ->
                            appSizeTextView?.text =
                                Utils.convertSizeInBytesToMegabytesString(downloadSize.toLong())
                        }
                    }
                }
            }
    }
}

/**
 * a screen that shows the application info, which includes the application name, description,
 * size, and version name
 */
internal class DefaultRemoteClientAppInfoActivity : AppCompatActivity() {
    /**
     * One worker thread, so loads run one after another.
     */
    private val executor = Executors.newSingleThreadExecutor()

    private var backButton: ImageView? = null
    private var closeButton: TextView? = null
    /**
     * Internal rather than private so that AppInfoLoadTask can set these views.
     */
    internal var appNameTextView: TextView? = null
    internal var appDescriptionTextView: TextView? = null
    internal var appVersionTextView: TextView? = null
    internal var appSizeTextView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_default_remote_client_app_info)

        bindViews()
        // Back and close both only finish the screen; a view that was not found is skipped.
        listOf(backButton, closeButton).forEach { view -> view?.setOnClickListener { finish() } }

        // Must come after bindViews, because the task writes into the bound views.
        loadAppInfo()

        // report the activity creation
        Aura.getInstance().reportManager
            .reportMbaEvent("remote client app info screen shown", getPackageNameFromIntent().orEmpty(), null, null)
    }

    private fun bindViews() {
        backButton = findViewById(R.id.toolbar_back_button)
        appNameTextView = findViewById(R.id.app_name)
        appDescriptionTextView = findViewById(R.id.app_description)
        appVersionTextView = findViewById(R.id.app_version)
        appSizeTextView = findViewById(R.id.app_size)
        closeButton = findViewById(R.id.close_button)
    }

    /**
     * Returns null when the extra is missing; onCreate then reports an empty package name and
     * loadAppInfo submits no task.
     */
    private fun getPackageNameFromIntent(): String? =
        intent.getStringExtra("InstallSuccessNotification.EXTRA_PACKAGE_NAME")

    private fun loadAppInfo() = getPackageNameFromIntent()
        ?.let { packageName -> executor.submit(AppInfoLoadTask(packageName, this)) }

    override fun onStop() {
        super.onStop()

        // shutdownNow interrupts a running load and drops queued ones, and the executor accepts no
        // new tasks afterwards.
        executor.shutdownNow()
    }
}

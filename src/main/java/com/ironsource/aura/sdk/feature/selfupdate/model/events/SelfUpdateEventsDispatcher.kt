/*
 * Combines the three self-update event handlers into one object through Kotlin interface
 * delegation. A single instance answers initialization, download-request and download-complete
 * events. Each event goes to the injected handler for its interface.
 */
package com.ironsource.aura.sdk.feature.selfupdate.model.events

import com.ironsource.aura.sdk.feature.selfupdate.model.AppVersionData
import com.ironsource.aura.sdk.feature.selfupdate.model.events.download_complete_event.DownloadCompleteEventHandler
import com.ironsource.aura.sdk.feature.selfupdate.model.events.download_request_event.DownloadRequestEventHandler
import com.ironsource.aura.sdk.feature.selfupdate.model.events.on_create_application.InitializationEventHandler

/**
 * Has no body of its own; all behavior comes from the three constructor handlers.
 */
internal class SelfUpdateEventsDispatcher(
    private val initializationEventHandler: InitializationEventHandler,
    private val downloadRequestEventHandler: DownloadRequestEventHandler,
    private val downloadCompleteEventHandler: DownloadCompleteEventHandler
) : InitializationEventHandler by initializationEventHandler,
    DownloadRequestEventHandler by downloadRequestEventHandler,
    DownloadCompleteEventHandler by downloadCompleteEventHandler

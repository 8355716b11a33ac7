package uuid

import android.net.Uri
import app.image.ExceptionHandledContext
import app.startup.KoinModulesStartup
import app.startup.ProfilerStartup
import com.ironsource.aura.news.initializables.KoinInitializer
import com.ironsource.aura.profiler.client.AuraProfilerClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import prefs.AppState

@RunWith(RobolectricTestRunner::class)
class InstallationIdTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theProfilersAuraIdBecomesTheInstallationIdAndIsKept() {
        val app = RuntimeEnvironment.getApplication()
        KoinInitializer(app, ExceptionHandledContext()).run()
        KoinModulesStartup().run()
        val identity = Uri.parse("content://" + app.packageName + ".profiler.identity/identity")
        shadowOf(app.contentResolver.acquireContentProviderClient(identity)!!.localContentProvider).setCallingPackage(app.packageName)
        val appState = getKoin().get<AppState>()
        ProfilerStartup(app, appState).run()

        val uuid = getKoin().get<UuidProvider>(named("UUID_PROVIDER")).getUuid()
        assertEquals(AuraProfilerClient.getAuraId().identity.auid, uuid)
        assertEquals(uuid, appState.store.getString("uuid", ""))
        // once kept, the kept id is the answer
        appState.store.putString("uuid", "kept-1")
        assertEquals("kept-1", getKoin().get<UuidProvider>(named("UUID_PROVIDER")).getUuid())
    }
}

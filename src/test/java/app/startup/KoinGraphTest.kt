package app.startup

import org.robolectric.RuntimeEnvironment
import analytics4.DimensionsUpdater
import app.feed.Updatable
import app.theme.ElraTixController
import aura.config.FeedWeatherSettings
import com.ironsource.aura.news.widget.WidgetInitializer
import fsd.init.FsdInitializer
import org.koin.core.qualifier.named
import app.image.ExceptionHandledContext
import app.menu.BottomMenuViewModel
import com.ironsource.aura.fsd.service.FlowType
import eligibility.EligibilityRules
import resolver.FSDExperienceResolver
import com.ironsource.aura.news.presentation.menu.di.MenuType
import com.ironsource.aura.news.initializables.KoinInitializer
import com.ironsource.aura.kronos.Kronos
import com.ironsource.aura.sdk.api.Aura
import com.ironsource.aura.sdk.api.InvalidSdkTokenException
import kotlinx.coroutines.CoroutineScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.error.InstanceCreationException
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf
import menuprovider.MenuItemsProvider
import com.ironsource.aura.news.presentation.webview.activity.WebViewActivity
import com.ironsource.aura.news.presentation.webview.activity.WebViewActivityViewModel
import kotlin.reflect.KClass
import app.news.feed.FeedBuilder
import com.ironsource.aura.news.data.topics.Topic
import com.ironsource.aura.news.presentation.articles.ArticlesViewModel
import com.ironsource.aura.news.presentation.articles_tabs.TabsViewModel
import com.ironsource.aura.news.presentation.main.ScreenType
import app.HostTestRunner

// The program's own graph, loaded as App.onCreate loads it: KoinInitializer, then KoinModulesStartup.
@RunWith(HostTestRunner::class)
class KoinGraphTest {

    // The parameters the callers pass, by the type a definition declares; others get a preferences file name.
    private val flows = FlowType.values().map { { parametersOf(it) } }
    private val parameters = mapOf<KClass<*>, List<() -> ParametersHolder>>(
            BottomMenuViewModel::class to listOf { parametersOf(MenuType.FSD) },
            MenuItemsProvider::class to listOf { parametersOf(MenuType.FSD) },
            WebViewActivityViewModel::class to listOf { parametersOf(WebViewActivity.Data.FsdData("https://example.com/a")) },
            app.settings.SettingsViewModel::class to listOf { parametersOf(settingsitems.ItemsProvider { emptyList() }) },
            com.ironsource.aura.news.presentation.onboarding.interests.InterestsViewModel::class to listOf { parametersOf(com.ironsource.aura.news.presentation.SourceScreen.ONBOARDING, com.ironsource.aura.news.presentation.SourceExperience.APP) },
            FSDExperienceResolver::class to flows,
            EligibilityRules::class to flows,
            List::class to flows,
            com.ironsource.aura.news.dns.view.DNSWebViewFragment::class to listOf { parametersOf("https://example.com/dns", com.ironsource.aura.news.presentation.SourceExperience.FSD) },
            TabsViewModel::class to listOf { parametersOf(ScreenType.EXPLORE) },
            FeedBuilder::class to ScreenType.values().map { { parametersOf(it, Topic("sports", "Sports", null)) } },
            ArticlesViewModel::class to listOf { parametersOf(Topic("sports", "Sports", null), GlobalContext.get().get<TabsViewModel> { parametersOf(ScreenType.HEADLINES) }, ScreenType.HEADLINES) })

    @After
    fun tearDown() {
        stopKoin()
        forgetRefusedSdk()
    }

    companion object {
        // a refused SDK start stays in the SDK's static map; later tests begin without it
        @JvmStatic
        fun forgetRefusedSdk() = (Aura::class.java.getDeclaredField("instances").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    @Test
    @OptIn(KoinInternalApi::class)
    fun everyDefinitionOfTheProgramResolves() {
        val scope = ExceptionHandledContext()
        KoinInitializer(RuntimeEnvironment.getApplication(), scope).run()
        KoinModulesStartup().run()
        // the app's later startup tasks init the remote config before screens read it (KronosInitializer)
        Kronos.init { context = RuntimeEnvironment.getApplication() }
        val koin = GlobalContext.get()

        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        assertTrue(definitions.size > 20)
        // what App.onCreate asks for by type and name is declared (resolving some of it needs the SDK)
        val asked = listOf(StartupTask::class to named("AURA_SDK_INITIALIZER"), FsdInitializer::class to null,
                FirstRunStartup::class to null, FeedWeatherSettings::class to null, ElraTixController::class to null,
                DimensionsUpdater::class to named("app_dimensions_updater"), Updatable::class to named("MAIN_VERSION_UPDATED_HANDLER"),
                OptInMigrationStartup::class to null, WidgetInitializer::class to null)
        val undeclared = asked.filter { (type, name) -> definitions.none { it.primaryType == type && it.qualifier == name } }
        assertEquals(emptyList<Any>(), undeclared.map { it.first })
        val failed = mutableListOf<String>()
        for (definition in definitions) {
            for (parameterSet in parameters[definition.primaryType] ?: listOf { parametersOf("koin_graph_test") }) {
                try {
                    val instance = koin.get<Any?>(definition.primaryType, definition.qualifier, parameterSet)
                    assertTrue("$definition", definition.primaryType.isInstance(instance))
                } catch (e: InstanceCreationException) {
                    // behind the SDK token: the SDK refuses to start without one
                    if (generateSequence<Throwable>(e) { it.cause }.any { it is InvalidSdkTokenException }) continue
                    var cause: Throwable = e
                    while (cause.cause != null) cause = cause.cause!!
                    failed += "$definition: $cause"
                }
            }
        }
        assertEquals(emptyList<String>(), failed)
        // the app scope is one object under both the types its users ask for
        assertSame(scope, koin.get<ExceptionHandledContext>())
        assertSame(scope, koin.get<CoroutineScope>())
    }
}

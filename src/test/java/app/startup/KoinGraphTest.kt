package app.startup

import org.robolectric.RuntimeEnvironment
import app.image.ExceptionHandledContext
import com.ironsource.aura.news.initializables.KoinInitializer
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
import org.koin.core.error.NoBeanDefFoundException
import org.koin.core.parameter.parametersOf
import org.robolectric.RobolectricTestRunner

// The program's own graph, loaded as App.onCreate loads it: KoinInitializer, then KoinModulesStartup.
@RunWith(RobolectricTestRunner::class)
class KoinGraphTest {

    // Types that only modules still in pending/ declare (AllModules' commented entries): a definition may
    // fail only for want of one of them. Drop a name when its module joins AllModules.
    private val declaredByPendingModules = setOf("app.result.DefaultConfig") // utilsModule

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    @OptIn(KoinInternalApi::class)
    fun everyDefinitionOfTheProgramResolves() {
        val scope = ExceptionHandledContext()
        KoinInitializer(RuntimeEnvironment.getApplication(), scope).run()
        KoinModulesStartup().run()
        val koin = GlobalContext.get()

        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        assertTrue(definitions.size > 20)
        val missing = mutableSetOf<String>()
        for (definition in definitions) {
            try {
                // a definition that takes a parameter (a preferences file name) gets one; the others ignore it
                val instance = koin.get<Any?>(definition.primaryType, definition.qualifier) { parametersOf("koin_graph_test") }
                assertTrue("$definition", definition.primaryType.isInstance(instance))
            } catch (e: InstanceCreationException) {
                var cause: Throwable = e
                while (cause.cause != null) cause = cause.cause!!
                if (cause !is NoBeanDefFoundException) throw e
                missing += Regex("class:'([^']+)'").find(cause.message!!)!!.groupValues[1]
            }
        }
        assertEquals(declaredByPendingModules, missing)
        // the app scope is one object under both the types its users ask for
        assertSame(scope, koin.get<ExceptionHandledContext>())
        assertSame(scope, koin.get<CoroutineScope>())
    }
}

package eligibility

import android.content.Context
import app.optin.SharedPrefsFsdStore
import com.squareup.moshi.Moshi
import fsd.config.FsdConfig
import fsd.config.FsdConfigProvider
import java.lang.reflect.Proxy
import org.robolectric.RuntimeEnvironment

/** An FSD config answering the given getters by name, and fresh FSD preferences. */
class FsdTestConfig(vararg values: Pair<String, Any?>) : FsdConfigProvider {
    val values = mutableMapOf(*values)
    private val config = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FsdConfig::class.java)) { _, method, _ ->
        this.values[method.name]
    } as FsdConfig

    override fun updateConfig(config: FsdConfig) {}

    override fun getConfig(): FsdConfig = config

    companion object {
        fun preferences(name: String = "fsd_prefs") = SharedPrefsFsdStore(
            RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE), Moshi.Builder().build())
    }
}

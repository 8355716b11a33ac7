package queryparams

import android.os.Build
import app.result.DefaultConfig
import aura.config.ConfigProvider
import locale.LocaleProvider
import userdata.UserDataProvider

// The query parameters that the URL generators of urlGeneratorsModule append to content URLs

class AppQueryParamProvider : QueryParamProvider {
    override suspend fun getQueryParams() = listOf(QueryParam("os_version", Build.VERSION.SDK_INT.toString()))
}

class UserQueryParamProvider(private val userDataProvider: UserDataProvider) : QueryParamProvider {
    override suspend fun getQueryParams() = listOf(QueryParam("uuid", userDataProvider.getUserId()))
}

class ConfigQueryParamProvider(private val languageProvider: DefaultConfig) : QueryParamProvider {
    override suspend fun getQueryParams() = listOf(QueryParam("language", languageProvider.getLanguage()))
}

class LocaleQueryParamProvider(private val localeProvider: LocaleProvider) : QueryParamProvider {
    override suspend fun getQueryParams() = listOf(QueryParam("country", localeProvider.getLocale().country))
}

class ConfigProviderQueryParamProvider(private val configProvider: ConfigProvider) : QueryParamProvider {
    override suspend fun getQueryParams() = with(configProvider.config) {
        listOf(QueryParam("ab_test_id", abTestId), QueryParam("ab_test_group", abTestGroup))
    }
}

class ResultQueryParamProvider(private val marketProvider: DefaultConfig) : QueryParamProvider {
    override suspend fun getQueryParams() = listOf(QueryParam("market", marketProvider.get()))
}

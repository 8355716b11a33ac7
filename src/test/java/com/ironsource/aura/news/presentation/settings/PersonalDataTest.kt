package com.ironsource.aura.news.presentation.settings

import android.os.Looper
import com.friedpickle.newsroom.R
import com.ironsource.aura.news.presentation.settings.news_personal_data.PersonalDataViewModel
import com.ironsource.aura.news.presentation.settings.news_personal_data.di.personalDataModule
import dimensions.DimensionKeyProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PersonalDataTest {

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun startKoinWithTheScreensModules() {
        startKoin {
            androidContext(context)
            modules(personalDataModule, module { factory { DimensionKeyProvider() } })
        }
    }

    @After
    fun stop() = stopKoin()

    private fun viewModel() = GlobalContext.get().get<PersonalDataViewModel>()

    @Test
    fun mismatchedEmailsShowTheVerificationErrorAndSendNoRequest() {
        val viewModel = viewModel()
        viewModel.onGetMyDataClicked("reader@example.com", "reader@example.org")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("", viewModel.emailError.value)
        assertEquals(context.getString(R.string.personal_data_error_mail_mismatch), viewModel.verificationError.value)
        assertNull(viewModel.loading.value)
    }

    @Test
    fun anInvalidFirstEmailIsReportedOnItsOwnField() {
        val viewModel = viewModel()
        viewModel.onDeleteMyDataClicked("not an address", "not an address")
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(context.getString(R.string.personal_data_invalid_mail), viewModel.emailError.value)
        assertEquals("", viewModel.verificationError.value)
        assertNull(viewModel.loading.value)
    }
}

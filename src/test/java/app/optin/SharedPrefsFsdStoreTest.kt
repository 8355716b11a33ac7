package app.optin

import android.content.Context
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.time.LocalDate
import java.time.LocalDateTime

@RunWith(RobolectricTestRunner::class)
class SharedPrefsFsdStoreTest {

    private fun store() = SharedPrefsFsdStore(
            RuntimeEnvironment.getApplication().getSharedPreferences("fsd_prefs", Context.MODE_PRIVATE),
            Moshi.Builder().build())

    @Test
    fun fsdStateRoundTripsAcrossInstances() {
        val shownAt = LocalDateTime.of(2026, 12, 1, 8, 30)
        with(store()) {
            assertTrue(getFsdOptInShownVariants().isEmpty())
            assertTrue(isFsdTimeSlotEnabled("morning"))
            setFsdOptInShownVariants(listOf("a", "b"))
            setFsdTimeSlotEnabled("morning", false)
            setFsdShownCountDate(LocalDate.of(2026, 12, 1))
            setFsdOptInShownTimes(setOf(shownAt))
            setFsdOptInConfirmed(true)
        }
        with(store()) {
            assertEquals(listOf("a", "b"), getFsdOptInShownVariants())
            assertFalse(isFsdTimeSlotEnabled("morning"))
            assertEquals(LocalDate.of(2026, 12, 1), getFsdShownCountDate())
            assertEquals(setOf(shownAt), getFsdOptInShownTimes())
            assertTrue(isFsdOptInConfirmed())
        }
    }

    @Test
    fun unsetShownCountDateStartsToday() {
        assertEquals(LocalDate.now(), store().getFsdShownCountDate())
        assertEquals(LocalDateTime.MIN, store().getFsdLastShownOptInTime())
    }
}

package ru.obmenia.scales.service.ui

import android.content.DialogInterface
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.obmenia.scales.service.FAKE_SCALES
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.app.ApplicationService

/** The settings' Database section from the service's start: its actions reach the service's data. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationService::class, qualifiers = "w800dp-h1280dp")
class DatabaseSectionFromStartTest : RuleServerStarts() {
    @Test
    fun aPrintedProductIsAFavouriteWhoseRateTheExpositionsClearingKeepsOrClears() = started(FAKE_SCALES).use { s ->
        fun codes() = s.query("scales/products/identifiers?type=code").body.trim('[', ']').split(',').filter { it.isNotBlank() }
        fun favourite() = s.query("scales/favorites?limit=5").body.substringAfter("\"code\":").startsWith("7,") // the most rated first
        val settings = s.settings("!manuf", R.string.database)
        fun addExposition() {
            settings.click(R.string.add_products_for_exposition)
            assertTrue(s.until { codes().containsAll((1..18).map { "$it" }) })
        }
        fun clear(item: Int) {
            settings.click(item)
            settings.dialogButton(DialogInterface.BUTTON_POSITIVE)
            assertTrue(s.until { codes().isEmpty() })
        }
        addExposition()
        s.query("scales/print?code=7&weight=0.5").let { assertTrue(it.success) } // rated: CALCULATING_PRODUCT_RATE is on by default
        assertTrue(s.until { favourite() })
        clear(R.string.clear_products_and_save_rate)
        addExposition()
        assertTrue(favourite())
        clear(R.string.clear_products)
        addExposition()
        assertFalse(favourite())
    }
}

package ru.obmenia.scales.service.ui

import android.content.DialogInterface
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.StartedService
import ru.obmenia.scales.service.app.ApplicationService

/** The settings' Database section from the service's start: its actions reach the service's data. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationService::class, qualifiers = "w800dp-h1280dp")
class DatabaseSectionFromStartTest {
    @Test
    fun databaseSectionAddsTheExpositionProductsAndClearsThem() = StartedService().use { s ->
        fun codes() = s.query("scales/products/identifiers?type=code").body.trim('[', ']').split(',').filter { it.isNotBlank() }
        val settings = s.settings("!manuf")
        settings.click(R.string.database)
        settings.click(R.string.add_products_for_exposition)
        assertTrue(s.until { codes().containsAll((1..18).map { "$it" }) })
        settings.click(R.string.clear_products)
        settings.dialogButton(DialogInterface.BUTTON_POSITIVE)
        assertTrue(s.until { codes().isEmpty() })
    }
}

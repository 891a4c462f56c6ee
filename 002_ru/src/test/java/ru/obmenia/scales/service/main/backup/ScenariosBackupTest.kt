package ru.obmenia.scales.service.main.backup

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.service.main.backup.handlers.ScenariosBackupHandler

/** The scenarios backup: made into a folder (internal storage or one standing for USB), then restored. */
@RunWith(RobolectricTestRunner::class)
class ScenariosBackupTest {
    private val handler = ScenariosBackupHandler(ApplicationProvider.getApplicationContext<Context>())
    private val scenarios = File(Constants.APP_SCENARIOS_PATH)
    private val usb = Files.createTempDirectory("usb").toFile()

    @After
    fun tearDown() {
        usb.deleteRecursively()
        scenarios.deleteRecursively()
    }

    @Test
    fun scenariosAreBackedUpAndRestored() = runBlocking {
        File(scenarios, "default").apply { mkdirs() }.resolve("home.json").writeText("""{"type":"View"}""")
        val backup = handler.backupIn(usb.path, RuleSetting.Admin)!!

        File(scenarios, "default/home.json").writeText("changed")
        File(scenarios, "extra").mkdirs()
        handler.restore(backup, RuleSetting.Admin, null)

        assertEquals("""{"type":"View"}""", File(scenarios, "default/home.json").readText())
        assertFalse("a scenario absent from the backup is removed", File(scenarios, "extra").exists())
    }

    @Test
    fun anEmptyBackupKeepsTheScenariosInPlace() = runBlocking {
        scenarios.deleteRecursively()
        val empty = handler.backupIn(usb.path, RuleSetting.Admin)!!
        assertEquals(0L, empty.length())

        File(scenarios, "default").apply { mkdirs() }.resolve("home.json").writeText("{}")
        runCatching { handler.restore(empty, RuleSetting.Admin, null) }
        assertEquals("{}", File(scenarios, "default/home.json").readText())
    }
}

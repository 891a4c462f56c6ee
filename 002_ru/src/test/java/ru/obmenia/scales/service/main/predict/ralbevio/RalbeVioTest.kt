package ru.obmenia.scales.service.main.predict.ralbevio

import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.database.ScalesDatabase
import ru.obmenia.scales.service.hardware.waitFor
import ru.obmenia.scales.service.main.backup.RalbeVioNotInitializedError
import ru.obmenia.scales.service.main.backup.handlers.RalbeVioBackupHandler
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.repository.PretrainedRepositoryImpl
import ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio.backupAnalytica.RalbeVioBackupAnalyticaItem
import ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio.backupAnalytica.RalbeVioBackupAnalyticaViewModel

/** The RalbeVio camera's restore analytics and its backup handler's refusals when no camera serves. */
@RunWith(RobolectricTestRunner::class)
class RalbeVioTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val gson = Gson()

    @Test
    fun theAnalyticsScreenComparesTheProductListsKeptAroundARestore() {
        // The device writes its item list before and after a restore as GetItemIDList answers it.
        val before = gson.toJson(RalbeVioDevice.Companion.ItemIDListContainer(listOf("3", "1", "2")))
        assertTrue(before.contains("\"ItemIDList\""))
        File(context.cacheDir, RalbeVioDevice.BEFORE_RESTORE_PRODUCTS_FILENAME).writeText(before)
        File(context.cacheDir, RalbeVioDevice.AFTER_RESTORE_PRODUCTS_FILENAME)
            .writeText("""{"ItemIDList":["2","3","4","not a code"]}""")

        val viewModel = RalbeVioBackupAnalyticaViewModel(gson)
        viewModel.loadData(context)
        waitFor { viewModel.analyticaItems.value!!.isNotEmpty() }

        assertEquals(
            listOf(
                RalbeVioBackupAnalyticaItem(1, true, false),
                RalbeVioBackupAnalyticaItem(2, true, true),
                RalbeVioBackupAnalyticaItem(3, true, true),
                RalbeVioBackupAnalyticaItem(4, false, true),
            ),
            viewModel.analyticaItems.value
        )
        assertEquals(1, viewModel.added)
        assertEquals(1, viewModel.deleted)
    }

    @Test
    fun theBackupHandlerRefusesWithoutARalbeVioService() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(context, ScalesDatabase::class.java).allowMainThreadQueries().build()
        val handler = RalbeVioBackupHandler(context, null, PretrainedRepositoryImpl(db.pretrainedDao()), gson)
        val target = Files.createTempDirectory("ralbevio").toFile()

        assertEquals(
            ObmeniaScaleResults.RETAIL_BOT_CAMERA_IS_NOT_READY,
            handler.checkPossibilityOfBackupCreation(RuleSetting.Service)
        )
        assertNull(handler.backupIn(target.path, RuleSetting.Service))
        assertTrue(handler.lastException is RalbeVioNotInitializedError)
        assertEquals(0, target.listFiles()!!.size)
        target.deleteRecursively()
        db.close()
    }
}

package ru.obmenia.scales.service.monitoring.tasks

import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.service.main.settings.base.IMonitoringSettingsManager
import ru.obmenia.scales.service.monitoring.MonitoringSettings
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringPasswordData
import ru.obmenia.scales.service.monitoring.commonModels.MonitoringTaskData
import ru.obmenia.scales.service.monitoring.tasks.procedureHandlers.UploadPromotionalContentArchiveMonitoringTaskHandler
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler
import ru.obmenia.stubs.servers.S3Server

/** A monitoring task fetches a file from the S3 storage stand-in through the task executor. */
@RunWith(RobolectricTestRunner::class)
class MonitoringTaskS3Test {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val s3 = S3Server("device-key")
    init {
        org.robolectric.shadows.ShadowLog.stream = System.out
        context.getExternalFilesDir("cache_load_files")!!.mkdirs() // made by the system on a device
    }

    /** The file-storage settings, as the settings screens keep them. */
    private fun storage(login: String) = object : IMonitoringSettingsManager {
        override suspend fun getFileStorageBucket() = "scales"
        override suspend fun getFileStorageEndpoint() = s3.url().trimEnd('/')
        override suspend fun getFilesStorageLogin() = login
        override suspend fun getFilesStoragePassword() = MonitoringPasswordData("secret")
        override suspend fun getMonitoringSettings(): MonitoringSettings = throw UnsupportedOperationException()
        override suspend fun setFileStorageBucket(bucket: String) = Unit
        override suspend fun setFileStorageEndpoint(endpoint: String) = Unit
        override suspend fun setFilesStorageLogin(login: String) = Unit
        override suspend fun setFilesStoragePassword(filesStoragePassword: MonitoringPasswordData) = Unit
        override suspend fun setMonitoringSettings(monitoringSettings: MonitoringSettings) = Unit
    }

    private fun run(login: String, params: Map<String, String>): Pair<Boolean, Map<String, String>?> {
        val handler = UploadPromotionalContentArchiveMonitoringTaskHandler(context, storage(login))
        val holder = MonitoringTaskHandlersHolder(mapOf(handler.javaClass to Provider<IMonitoringTaskHandler> { handler }))
        val executor = MonitoringTaskExecutor(holder, CoroutineScope(SupervisorJob() + Dispatchers.IO), Gson(), CommandStateHandler(context))
        // Set on the executor's thread, read here: an AtomicReference makes the write visible.
        val outcome = AtomicReference<Pair<Boolean, Map<String, String>?>>()
        executor.addProcedureTask(MonitoringTaskData("t1", "upload_promotional_content_archive", params),
            { outcome.set(true to it) }, { _, error -> outcome.set(false to error) })
        // Under load the download may take long: wait up to the test's own timeout, not a shorter guess.
        while (outcome.get() == null) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return outcome.get()
    }

    @After
    fun stop() = s3.close()

    @Test(timeout = 60_000)
    fun promotionalContentArchiveIsDownloadedAndUnpacked() {
        val zip = ByteArrayOutputStream().also { bytes ->
            ZipOutputStream(bytes).use { it.putNextEntry(ZipEntry("promo.txt")); it.write("sale".toByteArray()) }
        }
        s3.objects["scales/promo/content.zip"] = zip.toByteArray()

        val (ok, result) = run("device-key", mapOf("exportType" to "s3", "filePath" to "promo/content.zip"))
        assertTrue(result.toString(), ok)
        assertEquals("sale", File(Constants.APP_ADVERTISEMENTS_FILES_PATH, "promo.txt").readText())
    }

    @Test(timeout = 60_000)
    fun aRefusedDownloadReportsTheTaskError() {
        s3.objects["scales/promo/content.zip"] = ByteArray(1)
        val (ok, result) = run("other-key", mapOf("exportType" to "s3", "filePath" to "promo/content.zip"))
        assertEquals(false, ok)
        assertTrue(result!!["error"]!!.isNotEmpty())
    }
}

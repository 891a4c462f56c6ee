package ru.obmenia.scales.service.monitoring.rpc

import android.content.Context
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import java.io.File
import java.util.zip.ZipInputStream
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.service.monitoring.rpc.procedureHandlers.GetLogRpcHandler
import ru.obmenia.scales.service.protocols.ProtocolGraph

/** The monitoring's "log" procedure, its handler built through its @Inject constructor as Dagger would. */
@RunWith(RobolectricTestRunner::class)
class GetLogRpcHandlerTest {
    @Test
    fun theLogProcedureAnswersTheZippedLogFolder() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        File(Constants.APP_DIRECTORY_LOG_PATH).apply { mkdirs() }.resolve("Scales.log").writeText("started")
        val handler = ProtocolGraph(context, this).get(GetLogRpcHandler::class.java)

        val answer = Gson().fromJson(handler.execute(1, emptyMap()).result, Map::class.java)
        val zip = ZipInputStream(Base64.decode(answer["log"] as String, Base64.NO_WRAP).inputStream())
        val entries = generateSequence { zip.nextEntry }.associate { it.name.substringAfterLast('/') to zip.readBytes().decodeToString() }
        assertEquals("started", entries["Scales.log"])
    }
}

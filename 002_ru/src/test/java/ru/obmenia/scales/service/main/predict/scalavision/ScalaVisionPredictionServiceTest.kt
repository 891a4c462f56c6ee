package ru.obmenia.scales.service.main.predict.scalavision

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.obmenia.scales.service.hardware.scales.ScalesHolderImpl
import ru.obmenia.scales.service.main.BackgroundServiceState
import ru.obmenia.scales.service.main.predict.ShortPredictionProductData
import ru.obmenia.scales.service.main.settings.FreshSettings
import ru.obmenia.scales.service.repository.CategoryRepositoryImpl
import ru.obmenia.scales.service.repository.ProductGsonSerializer
import ru.obmenia.scales.service.repository.ProductRepositoryImpl
import ru.obmenia.scales.service.repository.datasource.LocalProductDataSource
import ru.obmenia.scales.service.settings.camera.CameraHolder
import ru.obmenia.stubs.servers.ScalaVisionServer

/** The ScalaVision service against the loopback stand-in of its server. */
@RunWith(RobolectricTestRunner::class)
class ScalaVisionPredictionServiceTest {
    private val fresh = FreshSettings()
    private val db = fresh.db
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val service = ScalaVisionPredictionService(
        CameraHolder(fresh.manager, fresh.manager, fresh.context, BackgroundServiceState()),
        ScalesHolderImpl(fresh.context, scope, fresh.manager, fresh.manager),
        ProductRepositoryImpl(
            db.messageDao(), db.categoryDao(), db.labelTemplateDao(), db.markingDao(), fresh.manager,
            { LocalProductDataSource(db.productDao(), db.productTransactionDao(), ProductGsonSerializer()) },
            { error("not used") }, { error("not used") }
        ),
        CategoryRepositoryImpl(db.categoryDao())
    )

    @After
    fun tearDown() {
        scope.cancel()
        db.close()
    }

    @Test
    fun labelsFollowTheProductsAndAreForgottenOnReset() = ScalaVisionServer("secret").use { server ->
        runBlocking {
            // the server refuses another token, and the service stays off
            assertFalse(service.initBySettings(ScalaVisionSettings(server.url(), "other")))
            assertFalse(service.isInitialized())

            assertTrue(service.initBySettings(ScalaVisionSettings(server.url(), "secret")))
            assertTrue(service.syncCodes(listOf(
                ShortPredictionProductData(1, code = 33, name = "Apples"),
                ShortPredictionProductData(2, code = 40, name = "Bread")
            )))
            assertEquals(listOf("33", "40"), server.labels)
            assertTrue(service.resetDevice())
            assertTrue(server.labels.isEmpty())
        }
    }
}

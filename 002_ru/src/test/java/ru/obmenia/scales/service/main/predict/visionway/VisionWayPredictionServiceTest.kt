package ru.obmenia.scales.service.main.predict.visionway

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.obmenia.scales.service.hardware.scales.ScalesHolderImpl
import ru.obmenia.scales.service.main.BackgroundServiceState
import ru.obmenia.scales.service.main.predict.ShortPredictionProductData
import ru.obmenia.scales.service.main.predict.visionway.model.VisionWaySettings
import ru.obmenia.scales.service.main.settings.FreshSettings
import ru.obmenia.scales.service.repository.CategoryRepositoryImpl
import ru.obmenia.scales.service.repository.ProductGsonSerializer
import ru.obmenia.scales.service.repository.ProductRepositoryImpl
import ru.obmenia.scales.service.repository.datasource.LocalProductDataSource
import ru.obmenia.scales.service.settings.camera.CameraHolder
import ru.obmenia.stubs.servers.VisionWayServer

/** The VisionWay service against the loopback stand-in of its server. */
@RunWith(RobolectricTestRunner::class)
class VisionWayPredictionServiceTest {
    private val fresh = FreshSettings()
    private val db = fresh.db
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val service = VisionWayPredictionService(
        fresh.context, CameraHolder(fresh.manager, fresh.manager, fresh.context, BackgroundServiceState()),
        ScalesHolderImpl(fresh.context, scope, fresh.manager, fresh.manager),
        ProductRepositoryImpl(
            db.messageDao(), db.categoryDao(), db.labelTemplateDao(), db.markingDao(), fresh.manager,
            { LocalProductDataSource(db.productDao(), db.productTransactionDao(), ProductGsonSerializer()) },
            { error("not used") }, { error("not used") }
        ),
        CategoryRepositoryImpl(db.categoryDao()), fresh.gson
    )

    @After
    fun tearDown() {
        scope.cancel()
        db.close()
    }

    @Test
    fun assortmentReachesTheServerOnceATokenIsFetched() = VisionWayServer().use { server ->
        runBlocking {
            assertTrue(service.initBySettings(VisionWaySettings(server.url(), "box-1")))
            // the first call goes without a token, is refused and sent again with a fresh one
            assertTrue(service.getDeviceReady())
            assertTrue(service.syncCodes(listOf(
                ShortPredictionProductData(1, code = 33, name = "Apples", categoryName = "Fruit"),
                ShortPredictionProductData(2, code = 40, name = "Bread")
            )))
        }
        assertEquals(
            mapOf("Fruit" to mapOf("Apples" to "33"), "Without category" to mapOf("Bread" to "40")),
            server.assortments["box-1"]
        )
    }
}

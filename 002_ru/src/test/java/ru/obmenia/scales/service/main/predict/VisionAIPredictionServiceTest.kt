package ru.obmenia.scales.service.main.predict

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.models.PredictionServiceType
import ru.obmenia.scales.database.model.Pretrained
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.hardware.call
import ru.obmenia.scales.service.hardware.connection.usb.UsbConnectorListenerActorImpl
import ru.obmenia.scales.service.hardware.scales.ScalesHolderImpl
import ru.obmenia.scales.service.main.backup.handlers.VisionAIBackupHandler
import ru.obmenia.scales.service.main.predict.base.IBasePredictionSettings
import ru.obmenia.scales.service.main.predict.learning.VisionAILearningHolder
import ru.obmenia.scales.service.main.predict.visionAI.RalbeVioSettings
import ru.obmenia.scales.service.main.predict.visionAI.VisionAIPredictionService
import ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.v2.VisionAIRestApiV2Device
import ru.obmenia.scales.service.main.settings.FreshSettings
import ru.obmenia.scales.service.repository.CategoryRepositoryImpl
import ru.obmenia.scales.service.repository.PretrainedRepositoryImpl
import ru.obmenia.scales.service.repository.ProductRepositoryImpl
import ru.obmenia.scales.service.repository.datasource.LocalProductDataSource
import ru.obmenia.scales.service.repository.ProductGsonSerializer
import ru.obmenia.scales.service.ui.settings.unused
import ru.obmenia.stubs.servers.VisionAIDeviceServer

/** The VisionAI prediction service's rules and learning over the REST API v2 device (its loopback stand-in at the settings' address); its predictions and feedback from the start are PredictionFromStartTest's. */
@RunWith(RobolectricTestRunner::class)
class VisionAIPredictionServiceTest {
    private val fresh = FreshSettings()
    private val db = fresh.db
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val device = VisionAIDeviceServer()
    private val products = ProductRepositoryImpl(
        db.messageDao(), db.categoryDao(), db.labelTemplateDao(), db.markingDao(), fresh.manager,
        { LocalProductDataSource(db.productDao(), db.productTransactionDao(), ProductGsonSerializer()) },
        { error("not used") }, { error("not used") }
    )
    private val service = VisionAIPredictionService(
        fresh.context, ScalesHolderImpl(fresh.context, scope, fresh.manager, fresh.manager),
        UsbConnectorListenerActorImpl(fresh.context), products, CategoryRepositoryImpl(db.categoryDao()), fresh.gson
    )

    @After
    fun tearDown() {
        scope.call { service.destroy() }
        scope.cancel()
        device.close()
        db.close()
    }

    /** Apples (33) in the catalogue; the service started from the stored VisionAI settings. */
    private fun start() {
        attachVisionAIRestUnit(fresh.context)
        scope.call {
            products.save(ProductDto(code = 33, pluNumber = 5, name = "Apples", price = 100.4))
            fresh.manager.setPredictionSettings(RalbeVioSettings(minAccuracyValue = 0.5, useWeight = false, deviceAddress = device.url()))
            service.initBySettings(fresh.manager.getPredictionSettings())
        }
        assertTrue(service.device is VisionAIRestApiV2Device)
        assertTrue(service.isInitialized())
    }

    @Test(timeout = 60_000)
    fun onlyKnownProductsAboveTheAccuracyAreRecognisedWhenOnlyFamousOnesAreAsked() {
        start()

        // 12 is no product here, 47 lies below the accuracy
        device.place(mapOf("33" to 0.93, "12" to 0.81, "47" to 0.35))
        val result = scope.call { service.predict(3, RecognitionSource.WEIGHING, onlyFamous = true) }
        assertEquals(listOf(33), result.items.map { it.itemCode })
    }

    @Test(timeout = 60_000)
    fun learntProductIsRegisteredOnTheDeviceAndStoredAsPretrained() {
        start()
        val holder = object : IPredictionServiceHolder {
            override val service = this@VisionAIPredictionServiceTest.service
            override suspend fun reinitService(settings: IBasePredictionSettings?) {}
            override suspend fun destroy() {}
            override suspend fun predict(params: HashMap<PredictionParameter, Any>) = throw UnsupportedOperationException()
            override suspend fun confirm(product: ProductDto, params: HashMap<PredictionParameter, Any>) {}
            override suspend fun getLastPrediction() = null
            override suspend fun syncCodes() {}
            override fun launchSyncCodes() {}
        }
        val pretrained = PretrainedRepositoryImpl(db.pretrainedDao())
        val learning = VisionAILearningHolder(holder, pretrained)

        val template = scope.call { learning.registerItemTemplate(33, isRestApiDevice = true) }!!
        assertEquals(listOf(template.imageID), device.templates("33"))
        assertTrue(scope.call { learning.commit(33) })
        assertEquals(1, scope.call { pretrained.getByCode(33) }?.numbers)
    }

    @Test(timeout = 60_000)
    fun aModelFileTheDeviceRejectsLeavesTheStoredPretrainedProducts() {
        start()
        val holder = object : IPredictionServiceHolder by unused() {
            override val service = this@VisionAIPredictionServiceTest.service
        }
        val pretrained = PretrainedRepositoryImpl(db.pretrainedDao())
        val system = scope.call { pretrained.getRecognitionSystemByType(PredictionServiceType.RETAIL_BOOT) }
        scope.call { pretrained.save(listOf(Pretrained(33, 1, system.id))) }
        val model = File(fresh.context.cacheDir, "model.evo").apply { writeText("not a model") }

        val handler = VisionAIBackupHandler(fresh.context, holder, pretrained, fresh.manager, fresh.gson)
        assertTrue(runCatching { scope.call { handler.restore(model, RuleSetting.Admin, null) } }.isFailure)
        assertEquals(listOf(33), scope.call { pretrained.getByType(PredictionServiceType.RETAIL_BOOT) }.map { it.productCode })
    }
}

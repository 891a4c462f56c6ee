package ru.obmenia.scales.service.main.predict

import java.util.Date
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.obmenia.scales.common.models.ConfirmationSource
import ru.obmenia.scales.libPredictionDatabase.PredictionStatisticConfig
import ru.obmenia.scales.service.di.predict.PredictionServiceFactory
import ru.obmenia.scales.service.di.predict.PredictionStatisticModule
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.hardware.printer.impl.LabelGenerator
import ru.obmenia.scales.service.hardware.printer.impl.LabelTemplateBitmapHolder
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.BarcodeDataCreator
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.LabelItemDrawersHolder
import ru.obmenia.scales.service.hardware.scales.ScalesHolderImpl
import ru.obmenia.scales.service.hardware.waitFor
import ru.obmenia.scales.service.main.predict.base.IPredictionService
import ru.obmenia.scales.service.main.predict.fake.FakePredictionService
import ru.obmenia.scales.service.main.predict.fake.FakePredictionSettings
import ru.obmenia.scales.service.main.predict.model.PredictionStatisticSettings
import ru.obmenia.scales.service.main.settings.FreshSettings
import ru.obmenia.scales.service.repository.CategoryRepositoryImpl
import ru.obmenia.scales.service.repository.PretrainedRepositoryImpl
import ru.obmenia.scales.service.repository.ProductGsonSerializer
import ru.obmenia.scales.service.repository.ProductRepositoryImpl
import ru.obmenia.scales.service.repository.datasource.LocalProductDataSource

/**
 * The prediction holder with what PredictModule hands it: the service that the stored prediction
 * settings choose (the fake one here) and the statistic saver over the prediction database.
 */
@RunWith(RobolectricTestRunner::class)
class PredictionServiceHolderTest {
    private val fresh = FreshSettings()
    private val db = fresh.db
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val products = ProductRepositoryImpl(
        db.messageDao(), db.categoryDao(), db.labelTemplateDao(), db.markingDao(), fresh.manager,
        { LocalProductDataSource(db.productDao(), db.productTransactionDao(), ProductGsonSerializer()) },
        { error("not used") }, { error("not used") }
    )
    private val categories = CategoryRepositoryImpl(db.categoryDao())
    private val scales = ScalesHolderImpl(fresh.context, scope, fresh.manager, fresh.manager)
    private val statistic = PredictionStatisticModule().run {
        providePredictionStatisticRepository(providePredictionDataBase(fresh.context), fresh.context)
    }

    private fun holder() = PredictionServiceHolderImpl(
        fresh.manager, products, categories,
        PredictionServiceFactory(mapOf(FakePredictionService::class.java to Provider<IPredictionService> { FakePredictionService(products, categories, scales) })),
        PredictionStatisticModule().providePredictionStatisticSaver(statistic, fresh.manager, fresh.gson),
        PretrainedRepositoryImpl(db.pretrainedDao()), scales,
        LabelGenerator(fresh.manager, fresh.context, fresh.labelTemplates, LabelItemDrawersHolder(emptyMap()), LabelTemplateBitmapHolder(), BarcodeDataCreator(fresh.manager, fresh.manager, fresh.gson)),
        fresh.context
    )

    @After
    fun tearDown() {
        scope.cancel()
        db.close()
    }

    @Test
    fun fakeServicePredictsStoredProductsAndTheConfirmationIsCounted() {
        val holder = runBlocking {
            products.save(ProductDto(code = 33, pluNumber = 5, name = "Apples", price = 100.4))
            fresh.manager.setPredictionStatisticConfig(PredictionStatisticSettings(saveStatisticInFiles = false, predictionStatisticConfig = PredictionStatisticConfig()))
            fresh.manager.setPredictionIsOn(true)
            fresh.manager.setPredictionSettings(FakePredictionSettings())
            holder()
        }

        val prediction = runBlocking { holder.predict(hashMapOf(PredictionParameter.RECOGNITIONS_LIMIT to 3)) }
        assertEquals(listOf("Apples"), prediction.items.map { it.product?.name })
        assertEquals(prediction, runBlocking { holder.getLastPrediction() })

        val apples = runBlocking { products.getByCode(33) }!!
        runBlocking { holder.confirm(apples, hashMapOf(PredictionParameter.CONFIRMATION_SOURCE to ConfirmationSource.PREDICTION)) }
        waitFor { runBlocking { statistic.getDailyPredictionsAtProductCode(33, Date(), Date()) }.any { it.top1Count == 1 } }
    }
}

package ru.obmenia.scales.service.main.predict

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.obmenia.scales.database.ScalesDatabase
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.StartedService
import ru.obmenia.scales.service.app.ApplicationService
import ru.obmenia.scales.service.di.SerializeModule
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.main.predict.base.IBasePredictionSettings
import ru.obmenia.scales.service.main.predict.scalavision.ScalaVisionSettings
import ru.obmenia.scales.service.main.predict.visionway.model.VisionWaySettings
import ru.obmenia.scales.service.repository.ProductGsonSerializer
import ru.obmenia.scales.service.repository.datasource.LocalProductDataSource
import ru.obmenia.scales.service.seedSettings
import ru.obmenia.stubs.servers.ScalaVisionServer
import ru.obmenia.stubs.servers.VisionWayServer

/** Predictions from the service's start: the prediction servers that the settings name learn the catalogue (loopback stand-ins). */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationService::class)
class PredictionFromStartTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** Apples (33) in the catalogue and predictions on with [settings], before the start. */
    private fun seed(settings: IBasePredictionSettings) = runBlocking {
        val db = ScalesDatabase.getInstance(context)
        val products = LocalProductDataSource(db.productDao(), db.productTransactionDao(), ProductGsonSerializer())
        if (products.getProductByCode(33) == null) products.insertProduct(ProductDto(code = 33, pluNumber = 5, name = "Apples", price = 100.4).getProduct())
        seedSettings(SettingType.PREDICTION_ON to "true", SettingType.PREDICTION_SETTINGS to SerializeModule().provideGson().toJson(settings))
    }

    @Test
    fun theScalaVisionServerLearnsTheCatalogueAtTheStart() {
        ScalaVisionServer("secret").use { server ->
            seed(ScalaVisionSettings(server.url(), "secret"))
            StartedService().use { started -> assertTrue(started.until { server.labels == listOf("33") }) }
        }
    }

    @Test
    fun theVisionWayServerLearnsTheAssortmentAtTheStart() {
        VisionWayServer().use { server ->
            seed(VisionWaySettings(server.url(), "box-1"))
            StartedService().use { started ->
                assertTrue(started.until { server.assortments["box-1"]?.values?.singleOrNull() == mapOf("Apples" to "33") })
            }
        }
    }
}

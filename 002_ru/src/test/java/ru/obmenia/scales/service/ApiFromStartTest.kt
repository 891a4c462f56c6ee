package ru.obmenia.scales.service

import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.obmenia.scales.aidl.AsyncCallback
import ru.obmenia.scales.aidl.RemoteQueryAidlListener
import ru.obmenia.scales.aidl.WeightChangedAidlListener
import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.aidl.model.ResponseErrorCode
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.models.WeightAndTare
import ru.obmenia.scales.database.model.enums.ProductType
import ru.obmenia.scales.service.aidl.ApiClients
import ru.obmenia.scales.service.aidl.ApiServiceImpl
import ru.obmenia.scales.service.app.ApplicationService
import ru.obmenia.scales.service.dto.LotOfProductDto
import ru.obmenia.scales.service.dto.PackerDto
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.repository.base.ILotOfProductRepository
import ru.obmenia.scales.service.repository.base.IPackerRepository

/** The AIDL routes that the front, the launcher, the SNMP agent and the service's own code query, from the service's start. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationService::class)
class ApiFromStartTest {
    private val StartedService.api get() = service.aidlServiceBinder.apiService as ApiServiceImpl

    private fun <T> StartedService.graph(field: String): T =
        ApiServiceImpl::class.java.getDeclaredField(field).apply { isAccessible = true }.get(api) as T

    private fun Response.ok(): String = run { assertTrue(toString(), success); body }

    @Test
    fun readinessSettingsAndInformationAnswerTheOtherApps() {
        StartedService().use { s ->
            val readiness = s.query("scales/readiness-status").ok()
            assertTrue(readiness, readiness.contains("\"serviceIsReady\":true") && readiness.contains("\"scenarioExists\":true"))
            assertTrue(s.query("scales/supported_apps").ok().contains(Constants.SUPPORTED_APPS.first()))
            assertTrue(s.query("scales/scales_information").ok().startsWith("{"))
            assertEquals("obmenia", s.query("scales/scenario").ok())
            assertTrue(s.query("scales/get-settings-from-service").ok().contains("LANGUAGE"))
            listOf("logging_level", "caching_enable", "caching_density", "image_extension_priority", "advertisement-settings", "lastMessage")
                .forEach { assertTrue(it, s.query("scales/$it").success) }
            assertEquals("User rule settings with password nobody not found", s.query("scales/security/get-rule?password=nobody").error)
            assertEquals("handler for url app://obmenia.ru/scales/nothing not found", s.query("scales/nothing").error)
        }
    }

    @Test
    fun aRemoteQueryListenerAnswersTheServiceUntilRemoved() {
        StartedService().use { s ->
            val front = object : RemoteQueryAidlListener.Stub() {
                override fun onRemoteQuery(url: String, callback: AsyncCallback) = callback.onResponse(Response.success("front:$url"))
            }
            s.binder.setRemoteQueryListener("APP", front)
            val clients = s.graph<ApiClients>("clientsApi")
            assertEquals("front:home", runBlocking { clients.query("APP", "home") }.result)
            s.binder.removeRemoteQueryListener("APP", front)
            assertEquals("Client APP not found", runBlocking { clients.query("APP", "home") }.error)
        }
    }

    private class Weights : WeightChangedAidlListener.Stub() {
        val seen = java.util.concurrent.CopyOnWriteArrayList<WeightAndTare>()
        override fun onWeightChanged(weight: WeightAndTare?) { weight?.let { seen += it } }
    }

    @Test
    fun theFakeScalesWeightReachesListenersUntilRemovedAndTheScalesRoutesAnswer() {
        store(FAKE_SCALES) // the code's fake scales, chosen before the start
        StartedService().use { s ->
            val front = Weights()
            val launcher = Weights()
            s.binder.setWeightChangedListener("FRONT", front)
            s.binder.setWeightChangedListener("LAUNCHER", launcher)
            assertTrue(s.until { front.seen.any { it.weight > 0 } }) // the fake scales place a load after a second
            assertTrue(s.query("scales/weight").ok().contains("\"stable\""))
            assertEquals("true", s.query("scales/set-zero").ok())
            assertEquals("de", s.query("scales/weighing/locale?locale=de").ok())
            assertTrue(s.query("scales/feedPage").success)
            s.binder.removeWeightChangedListener("FRONT", front)
            val (before, others) = front.seen.size to launcher.seen.size
            assertTrue(s.until { launcher.seen.size > others + 5 })
            assertEquals(before, front.seen.size)
            // the protection library holds no key: a layout is not decoded
            val layout = java.io.File(Constants.APP_SCENARIOS_PATH, "obmenia/home.json").path
            assertEquals("Error execute by url ${Constants.API_BASE}/scales/decode-file?path=$layout", s.query("scales/decode-file?path=$layout").error)
        }
    }

    @Test
    fun productsCurrentProductPurchaseBarcodeAndQuantity() {
        StartedService().use { s ->
            runBlocking {
                s.api.productRepository.save(ProductDto(code = 33, pluNumber = 5, name = "Apples", price = 100.0))
                s.api.productRepository.save(ProductDto(code = 34, pluNumber = 6, name = "Buns", price = 20.0, productType = ProductType.PIECE))
            }
            assertTrue(s.query("scales/products?q=app").ok().contains("Apples"))
            assertFalse(s.query("scales/products?q=app").ok().contains("Buns"))
            assertEquals("[5,6]", s.query("scales/products/plu").ok())
            assertEquals("[33,34]", s.query("scales/products/identifiers?type=code").ok())
            assertTrue(s.query("scales/purchase?weight=0.5&plu=5").ok().contains("\"cost\":\"50.00\""))
            assertTrue(s.query("scales/weighing/product/current?weight=0.5&plu=5").ok().contains("Apples"))
            assertTrue(s.query("scales/weighing/product/current?weight=0.5").ok().contains("Apples"))
            assertTrue(s.query("scales/get-barcode?weight=0.5&tare=0.0&number=1&plu=5").success)
            assertEquals("", s.query("scales/weighing/product/clearCurrent").ok())
            assertEquals("", s.query("scales/weighing/product/resetAutoPrint").ok())
            s.query("scales/weighing/product/current?weight=0.5&plu=6")
            val quantity = s.query("scales/weighing/product/quantity?value=0&weight=0.5").ok().toInt()
            assertEquals("${quantity + 2}", s.query("scales/weighing/product/quantity?value=2&weight=0.5").ok())
            assertTrue(s.query("scales/favorites?limit=5").success)
            assertEquals("{\"products\":[]}", s.query("scales/products/predict?limit=3&make-photo-type=0").ok())
            assertFalse(s.query("scales/purchase?weight=1&plu=99").success)
        }
    }

    @Test
    fun productsAreFilteredByTheCallersValuesAndOrderedByAColumn() {
        StartedService().use { s ->
            runBlocking {
                s.api.productRepository.save(ProductDto(code = 33, pluNumber = 5, name = "Apples", price = 100.0))
                s.api.productRepository.save(ProductDto(code = 34, pluNumber = 6, name = "Buns", price = 20.0))
            }
            val apples = s.query("scales/products?name=Apples").ok()
            assertTrue(apples, apples.contains("Apples") && !apples.contains("Buns"))
            val byPrice = s.query("scales/products?order_by=price&null_fields=button_number").ok()
            assertTrue(byPrice, byPrice.indexOf("Buns") in 0 until byPrice.indexOf("Apples"))
            assertFalse(s.query("scales/products?order_by=weight").success)
        }
    }

    @Test
    fun packersAndLotsAreReadAndSelected() {
        StartedService().use { s ->
            val (packer, lot) = runBlocking {
                s.api.productRepository.save(ProductDto(code = 33, pluNumber = 5, name = "Apples", price = 100.0))
                // The password "7" as the MSP's SetPacker stores it: its MD5 in hex.
                s.graph<IPackerRepository>("packerRepository").insert(PackerDto(name = "Anna", password = "8f14e45fceea167a5a36dedd4bea2543", selected = false)).toInt() to
                    s.graph<ILotOfProductRepository>("lotOfProductRepository").save(LotOfProductDto(productCode = 33, manufactureDate = Date(0)))!!
            }
            assertTrue(s.query("scales/weighing/get-packer?id=$packer").ok().contains("Anna"))
            assertEquals(ResponseErrorCode.INVALID_PASSWORD, s.query("scales/weighing/set-packer?id=$packer&password=1").error)
            assertTrue(s.query("scales/weighing/set-packer?id=$packer&password=7").ok().contains("\"selected\":true"))
            assertTrue(s.query("scales/weighing/get-lot-of-product-by-id?id=$lot").ok().contains("\"productCode\":33"))
            assertTrue(s.query("scales/weighing/set-lot-of-product?id=$lot").success)
        }
    }
}

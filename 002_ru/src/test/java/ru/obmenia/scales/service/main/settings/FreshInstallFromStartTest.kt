package ru.obmenia.scales.service.main.settings

import android.net.ConnectivityManager
import android.net.LinkAddress
import android.net.LinkProperties
import android.net.NetworkCapabilities
import android.net.RouteInfo
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import com.google.gson.Gson
import java.io.DataOutputStream
import java.io.File
import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowWifiInfo
import ru.obmenia.scales.common.util.network.IpConnectionConfig
import ru.obmenia.scales.common.util.network.NetworkConnectionSettings
import ru.obmenia.scales.common.util.network.ipconfiguration.IpConfiguration.IpAssignment
import ru.obmenia.scales.database.ScalesDatabase
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.libLabelPrintingDatabase.db.LabelPrintingDatabase
import ru.obmenia.scales.libPredictionDatabase.db.PredictionDatabase
import ru.obmenia.scales.service.FAKE_SCALES
import ru.obmenia.scales.service.PrintedLabels
import ru.obmenia.scales.service.StartedService
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.repository.ProductGsonSerializer
import ru.obmenia.scales.service.repository.datasource.LocalProductDataSource
import ru.obmenia.scales.service.store
import ru.obmenia.scales.service.app.ApplicationService
import ru.obmenia.scales.service.main.settings.base.ICachingSettingsManager
import ru.obmenia.scales.service.main.settings.base.getDefaultLabelTemplateId
import ru.obmenia.scales.service.main.settings.base.getNameShop
import ru.obmenia.scales.service.main.settings.base.setNameShop

/** What the first start of a fresh install leaves in the databases, a label printed on what it holds, and its settings as the service reads and writes them. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = ApplicationService::class)
class FreshInstallFromStartTest {
    @get:Rule
    val labels = PrintedLabels()

    @Test
    fun theFirstStartLeavesTheBuiltInTemplatesAndTheFontCacheInTheDatabasesAndReadsDefaultSettingsUntilOthersAreWritten() {
        StartedService().use { started ->
            val db = ScalesDatabase.getInstance(started.app).openHelper.readableDatabase
            fun values(sql: String) = db.query(sql).use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }
            assertEquals(ScalesDatabase.CURRENT_VERSION_DATABASE, db.version)
            val tables = values("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN ('android_metadata', 'sqlite_sequence', 'room_master_table')")
            assertEquals(29, tables.size)
            // The database's creation makes the built-in label templates (1-15, 101-103) with their items and the empty
            // user texts 11-15 that templates 1-15 print; the start caches the bundled font (FONT_PATH) with a style for
            // each of its sizes; every other table is empty.
            assertEquals(setOf("label_template", "label_item", "item_text", "item_global_text", "item_special_text", "item_barcode", "global_text", "font", "font_style"),
                tables.filter { values("SELECT count(*) FROM `$it`").single() != "0" }.toSet())
            assertEquals((1..15).map(Int::toString) + listOf("101", "102", "103"), values("SELECT id FROM label_template ORDER BY id"))
            assertEquals((11..15).map { "$it " }, values("SELECT id || ' ' || content FROM global_text ORDER BY id"))
            assertEquals(listOf(SettingType.FONT_PATH.default), values("SELECT name FROM font"))
            assertEquals("15", values("SELECT count(*) FROM font_style").single())
            assertEquals(PredictionDatabase.CURRENT_VERSION_DATABASE, PredictionDatabase.getInstance(started.app).openHelper.readableDatabase.version)
            assertEquals(LabelPrintingDatabase.CURRENT_VERSION_DATABASE, LabelPrintingDatabase.getInstance(started.app).openHelper.readableDatabase.version)

            // No setting is stored: the service reads each one's default, the typed managers too.
            val settings = started.service.commonSettingManager
            val caching = settings as ICachingSettingsManager
            runBlocking {
                assertEquals(SettingType.NAME_SHOP.default, settings.getNameShop())
                assertEquals(1, settings.getDefaultLabelTemplateId())
                assertEquals(true, caching.getEnabledCachingImages())
                settings.setNameShop("Лавка")
                caching.setEnabledCachingImages(false)
                assertEquals("Лавка", settings.getWithRunBlocking("NAME_SHOP"))
                assertEquals(false, caching.getEnabledCachingImages())
            }
            assertEquals(listOf("15 Лавка", "31 false"), values("SELECT code || ' ' || value FROM setting ORDER BY code"))
        }
    }

    @Test
    fun aWeighedProductIsPrintedOnTheDefaultBuiltInTemplate() {
        store(FAKE_SCALES)
        val db = ScalesDatabase.getInstance(ApplicationProvider.getApplicationContext())
        runBlocking {
            LocalProductDataSource(db.productDao(), db.productTransactionDao(), ProductGsonSerializer()).insertProduct(ProductDto(code = 33, pluNumber = 5, name = "Apples", price = 120.5).getProduct())
        }
        StartedService().use { started ->
            // the front's choice of the product, printed once the fake scales' load is stable
            started.query("scales/weighing/product/current?code=33")
            started.query("scales/weighing/product/current?parameter_name=autoPrint&parameter_value=true")
            assertTrue(started.until { labels.folder.list()!!.isNotEmpty() } || throw AssertionError(started.query("scales/lastMessage").body))
            val label = labels.folder.listFiles()!!.first().readBytes()
            assertEquals("P5", String(label, 0, 2))
            assertTrue(label.drop(15).count { it.toInt() and 0xff < 128 } > 100)
        }
    }

    @Test
    fun theConnectionReadsItsStaticAddressFromTheSystemsIpConfigElseWhatDhcpGaveIt() {
        StartedService().use { started ->
            val connectivity = started.app.getSystemService(ConnectivityManager::class.java)!!
            val network = connectivity.activeNetwork!!
            fun transport(type: Int) = shadowOf(connectivity).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addTransportType(type)
            })
            transport(NetworkCapabilities.TRANSPORT_ETHERNET)
            // The system's ipconfig.txt (version 2, network id 0), where the device's files stand for the stand-ins of stubs/bin.
            val device = File(System.getenv("STUBS_ROOT") ?: "/tmp/stubs-root", "data/misc")
            val ipconfig = File(device, "ethernet/ipconfig.txt").apply { parentFile.mkdirs() }
            DataOutputStream(ipconfig.outputStream()).use {
                it.writeInt(2)
                listOf("ipAssignment", "STATIC", "linkAddress", "192.168.5.20").forEach(it::writeUTF)
                it.writeInt(24)
                it.writeUTF("gateway"); it.writeInt(0); it.writeInt(1); it.writeUTF("192.168.5.1")
                listOf("dns", "192.168.5.2", "proxySettings", "NONE", "id").forEach(it::writeUTF)
                it.writeInt(0)
                it.writeUTF("eos")
            }
            fun settings() = Gson().fromJson(runBlocking {
                started.service.commonSettingManager.get(SettingType.NETWORK_CONNECTION_SETTINGS)
            }, NetworkConnectionSettings::class.java)
            fun connection() = settings().ipConfig
            assertEquals(IpConnectionConfig(IpAssignment.STATIC, "192.168.5.20", "192.168.5.1", "192.168.5.2", ""), connection())

            // No file: what DHCP gave the Ethernet network.
            ipconfig.delete()
            shadowOf(connectivity).setLinkProperties(network, LinkProperties().apply {
                addLinkAddress(LinkAddress(InetAddress.getByName("10.0.0.7"), 8))
                addRoute(RouteInfo(null, InetAddress.getByName("10.0.0.1"), null, RouteInfo.RTN_UNICAST))
                addDnsServer(InetAddress.getByName("10.0.0.2"))
            })
            assertEquals(IpConnectionConfig(IpAssignment.DHCP, "10.0.0.7", "10.0.0.1", "10.0.0.2", ""), connection())

            // Wi-Fi: the entry of the open network "Shop" in the Wi-Fi store's file (version 3, keyed by its text id).
            transport(NetworkCapabilities.TRANSPORT_WIFI)
            val wifi = started.app.getSystemService(WifiManager::class.java)!!
            shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also { shadowOf(it).setSSID("Shop") })
            wifi.addNetwork(WifiConfiguration().apply { SSID = "\"Shop\""; allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE) })
            DataOutputStream(File(device, "wifi/ipconfig.txt").apply { parentFile.mkdirs() }.outputStream()).use {
                it.writeInt(3)
                listOf("ipAssignment", "STATIC", "linkAddress", "192.168.7.30").forEach(it::writeUTF)
                it.writeInt(24)
                listOf("id", "\"Shop\"NONE", "eos").forEach(it::writeUTF)
            }
            assertEquals(listOf("Shop", "NONE", IpConnectionConfig(IpAssignment.STATIC, "192.168.7.30", "", "", "")),
                settings().run { listOf(ssid, securityKey, ipConfig) })
            device.deleteRecursively()
        }
    }
}

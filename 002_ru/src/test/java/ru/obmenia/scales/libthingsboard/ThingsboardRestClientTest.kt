package ru.obmenia.scales.libthingsboard

import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.EntityType
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.ids.AssetId
import ru.obmenia.stubs.servers.ThingsboardServer

@RunWith(RobolectricTestRunner::class)
class ThingsboardRestClientTest {
    private val server = ThingsboardServer("tenant@local", "pass")

    @After
    fun stop() = server.close()

    @Test(timeout = 30_000)
    fun deviceWithRelationAndTelemetry() = runBlocking {
        val store = AssetId(UUID.fromString(server.addAsset("store", "Store 1")))
        val client = ThingsboardRestClient(server.url())
        assertTrue(client.login("tenant@local", "pass")!!.isSuccess)

        val device = client.createNewDevice("Scales 1", listOf(store))!!
        assertEquals(EntityType.DEVICE, device.id!!.entityTypeInfo)
        assertEquals("Scales 1", client.getDeviceById(device.id.toString()).body?.name)
        assertEquals(listOf("Scales 1"), client.getDevices("")!!.map { it.name })

        val relations = client.getRelationsFrom(store)!!
        assertEquals(device.id, relations.single().to)
        assertEquals("Scales 1", relations.single().toName)

        assertTrue(client.sendTelemetry(device.id.toString(), EntityType.DEVICE, """{"weight":1.5}""").isSuccess)
        assertNotNull(server.received["${device.id} timeseries"])
        assertTrue(client.removeDeviceRelations(device.id!!))
        assertTrue(client.getRelationsFrom(store)!!.isEmpty())
    }

    @Test(timeout = 30_000)
    fun wrongPasswordIsRefused() = runBlocking {
        val client = ThingsboardRestClient(server.url())
        val response = client.login("tenant@local", "nope")!!
        assertEquals(401, response.code)
        assertFalse(response.isSuccess)
        assertNull(client.getDeviceById(UUID.randomUUID().toString()).body)
    }
}

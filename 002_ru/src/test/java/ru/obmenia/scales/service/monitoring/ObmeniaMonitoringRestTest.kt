package ru.obmenia.scales.service.monitoring

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.ObmeniaMonitoringRest
import ru.obmenia.stubs.servers.MonitoringServer

@RunWith(RobolectricTestRunner::class)
class ObmeniaMonitoringRestTest {
    private val server = MonitoringServer("secret")

    @After
    fun stop() = server.close()

    @Test(timeout = 30_000)
    fun loginRegisterAndPushDataThenRunATask() = runBlocking {
        val rest = ObmeniaMonitoringRest(server.url())
        assertTrue(rest.login("device", "secret").isSuccess)
        val id = rest.registerDevice("SN-1", modelCode = "M1").body?.data?.asJsonObject?.get("id")?.asString
        assertNotNull(id)
        assertEquals("SN-1", rest.getState(id).body?.device?.serialNumber)
        assertTrue(rest.sendDeviceAttributes(id, """[{"key":"ip","value":"127.0.0.1"}]""").isSuccess)
        assertTrue(rest.heartbeat(id).isSuccess)
        assertEquals("group-$id", rest.bindGroup(id).body?.data?.id)
        assertEquals("127.0.0.1", server.received["$id attributes"]!![0].asJsonArray[0].asJsonObject["value"].asString)

        server.addTask(id, "upload_log", mapOf("file" to "log.txt"))
        val task = rest.getTask(id).body!!
        assertEquals("upload_log", task.type)
        assertTrue(rest.confirmTask(id, task.id, "{}").isSuccess)
        assertNotNull(server.taskResults["${task.id} confirm"])
    }

    @Test(timeout = 30_000)
    fun refusedLoginAndSilentServerGiveNoSuccess() = runBlocking {
        val refused = ObmeniaMonitoringRest(server.url()).login("device", "wrong")
        assertEquals(401, refused.code)
        assertEquals("invalid_client", refused.errorBody?.error)

        val closed = MonitoringServer("secret").apply { close() }
        val silent = ObmeniaMonitoringRest(closed.url())
        val response = silent.heartbeat("x")
        assertEquals(-1, response.code)
        assertFalse(response.isSuccess)
    }
}

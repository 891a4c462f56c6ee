package ru.obmenia.appsnmp

import android.content.ComponentName
import android.content.Intent
import java.io.File
import com.google.gson.Gson
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.snmp4j.CommunityTarget
import org.snmp4j.MessageDispatcherImpl
import org.snmp4j.PDU
import org.snmp4j.ScopedPDU
import org.snmp4j.Snmp
import org.snmp4j.Target
import org.snmp4j.UserTarget
import org.snmp4j.mp.MPv3
import org.snmp4j.mp.SnmpConstants
import org.snmp4j.security.AuthSHA
import org.snmp4j.security.PrivAES128
import org.snmp4j.security.SecurityLevel
import org.snmp4j.security.SecurityProtocols
import org.snmp4j.security.USM
import org.snmp4j.security.UsmUser
import org.snmp4j.smi.Null
import org.snmp4j.smi.OID
import org.snmp4j.smi.OctetString
import org.snmp4j.smi.TimeTicks
import org.snmp4j.smi.UdpAddress
import org.snmp4j.smi.VariableBinding
import org.snmp4j.transport.DefaultUdpTransportMapping
import ru.obmenia.scales.aidl.IScalesAidlService
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.models.ScaleInformation
import ru.obmenia.scales.aidl.model.apps.parameters.SnmpParameters
import ru.obmenia.scales.aidl.model.apps.parameters.protocols.AuthSnmpProtocol
import ru.obmenia.scales.aidl.model.apps.parameters.protocols.PrivSnmpProtocol
import ru.obmenia.stubs.binder.AppProcess
import ru.obmenia.stubs.binder.BinderBridge

@RunWith(RobolectricTestRunner::class)
class SnmpAgentTest {
    private val host = SnmpHost()
    private val binder = host.bind()
    private val usm = USM(SecurityProtocols.getInstance(), OctetString(MPv3.createLocalEngineID()), 0)
    private val client = Snmp(
        MessageDispatcherImpl().apply { addMessageProcessingModel(org.snmp4j.mp.MPv2c()); addMessageProcessingModel(MPv3(usm)) },
        DefaultUdpTransportMapping(UdpAddress("127.0.0.1/0")),
    ).apply { listen() }
    private val v3 = SnmpParameters("agent", "authpass1", "privpass1", AuthSnmpProtocol.SHA, PrivSnmpProtocol.AES128, false, 32150, 3)

    @After
    fun tearDown() {
        host.close()
        client.close()
    }

    private fun <T : Target<UdpAddress>> T.on(port: Int) = apply {
        address = UdpAddress("127.0.0.1/$port"); timeout = 1000; retries = 0
    }

    private fun community(name: String = "public", port: Int = 32150) =
        CommunityTarget<UdpAddress>(null, OctetString(name)).apply { version = SnmpConstants.version2c }.on(port)

    private fun request(target: Target<UdpAddress>, type: Int, vararg oids: String, pdu: PDU = PDU()): PDU? {
        pdu.type = type
        oids.forEach { pdu.add(VariableBinding(OID(it))) }
        return client.send(pdu, target).response
    }

    private fun v3Get(authPassword: String): PDU? {
        usm.removeAllUsers()
        usm.addUser(UsmUser(OctetString("agent"), AuthSHA.ID, OctetString(authPassword), PrivAES128.ID, OctetString("privpass1")))
        val target = UserTarget<UdpAddress>().apply {
            securityName = OctetString("agent"); securityLevel = SecurityLevel.AUTH_PRIV; version = SnmpConstants.version3
        }.on(32150)
        return request(target, PDU.GET, MODEL, pdu = ScopedPDU())
    }

    @Test
    fun binderStartsAgentThatAnswersGetUntilStopped() {
        assertEquals("true", host.call { binder.start(it) }.single().body)
        assertEquals("true", host.call { binder.isRunning(it) }.single().body)
        val values = request(community(), PDU.GET, MODEL, UPTIME)!!.variableBindings
        assertEquals(host.info.scaleModel, values[0].variable.toString())
        assertTrue(values[1].variable is TimeTicks)
        assertEquals(Null.noSuchObject, request(community(), PDU.GET, "1.3.6.1.4.1.59768.1.9.0")!![0].variable)
        assertNull(request(community("private"), PDU.GET, MODEL))
        assertEquals("true", host.call { binder.stop(it) }.single().body)
        assertFalse(host.call { binder.isRunning(it) }.single().success)
        assertNull(request(community(), PDU.GET, MODEL))
    }

    @Test
    fun agentServesTheScalesInformationOfTheServiceAppsStartThroughTheBridge() {
        val action = "ru.obmenia.scales.service.main.BackgroundService"
        AppProcess.start(File("../002_ru"), "ru.obmenia.scales.service.StartService", action, 240).use {
            val service = BinderBridge.connect(action, IScalesAidlService::class.java)
            shadowOf(host.app).setComponentNameAndServiceForBindService(ComponentName("ru.obmenia.scales.service", action), service)
            val info = Gson().fromJson(IScalesAidlService.Stub.asInterface(service).querySync(Constants.API_PATH_SCALES_INFORMATION).body, ScaleInformation::class.java)
            assertNotEquals(host.info.scaleModel, info.scaleModel)
            assertEquals("true", host.call { binder.start(it) }.single().body)
            assertEquals(info.scaleModel, request(community(), PDU.GET, MODEL)!![0].variable.toString())
        }
    }

    @Test
    fun getNextWalkAndGetBulkCoverTheWholeMibInOrder() {
        host.call { binder.start(it) }
        val walk = generateSequence(OID("1.3.6.1")) { oid ->
            request(community(), PDU.GETNEXT, oid.toString())!![0].takeUnless { it.variable == Null.endOfMibView }?.oid
        }.drop(1).toList()
        assertEquals(12, walk.size)
        assertEquals(walk.sortedWith { a, b -> a.compareTo(b) }, walk)
        assertTrue(walk.containsAll(listOf(OID(MODEL), OID(UPTIME), OID("1.3.6.1.4.1.59768.1.3.2.0"))))
        val bulk = request(community(), PDU.GETBULK, "1.3.6.1", pdu = PDU().apply { maxRepetitions = 20 })!!.variableBindings
        assertEquals(walk, bulk.dropLast(1).map { it.oid })
        assertEquals(Null.endOfMibView, bulk.last().variable)
    }

    @Test
    fun getNextOfAnOidMissingFromTheMibAnswersTheNextStoredOne() {
        host.call { binder.start(it) }
        val first = request(community(), PDU.GETNEXT, "1.3.6.1.2.1")!![0].oid
        assertEquals(first, request(community(), PDU.GETNEXT, "1.3.6.1.2.1.0")!![0].oid)
    }

    @Test
    fun v3AnswersTheSettingsUserWithAuthAndPriv() {
        host.call { binder.setParams(Gson().toJson(v3), it) }
        host.call { binder.start(it) }
        assertEquals(host.info.scaleModel, v3Get("authpass1")!![0].variable.toString())
        assertNotEquals(PDU.RESPONSE, v3Get("wrongpass1")?.type)
        assertNull(request(community(), PDU.GET, MODEL))
    }

    @Test
    fun settingsAreSetAndReadThroughTheBinderAndApplyOnRestart() {
        assertTrue(host.call { binder.setParams(Gson().toJson(v3), it) }.single().success)
        assertEquals(v3, Gson().fromJson(host.call { binder.getParams(it) }.single().body, SnmpParameters::class.java))
        host.call { binder.setParam("version", "2", it) }
        host.call { binder.setParam("name", "other", it) }
        assertEquals("2", host.call { binder.getParam("version", it) }.single().body)
        assertEquals("other", host.call { binder.getParam("userName", it) }.single().body)
        assertFalse(host.call { binder.setParam("loggingLevel", "DEBUG", it) }.single().success)
        host.call { binder.start(it) }
        host.call { binder.setParam("port", "32151", it) }
        assertEquals("true", host.call { binder.executeCommand("RestartIfRunning", it) }.single().body)
        assertEquals(host.info.scaleModel, request(community(port = 32151), PDU.GET, MODEL)!![0].variable.toString())
    }

    @Test
    fun bootCompletedStartsTheAgentOnlyWithAutorun() {
        host.call { binder.setParam("autorun", "false", it) }
        host.app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        host.pump()
        assertFalse(host.call { binder.isRunning(it) }.single().success)
        host.call { binder.setParam("autorun", "true", it) }
        host.app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        host.pump()
        assertEquals(host.info.scaleModel, request(community(), PDU.GET, MODEL)!![0].variable.toString())
    }

    private companion object {
        const val MODEL = "1.3.6.1.4.1.59768.1.1.1.0"
        const val UPTIME = "1.3.6.1.2.1.1.3.0"
    }
}

package ru.obmenia.appsnmp

import android.view.View
import com.google.gson.Gson
import java.io.File
import java.util.concurrent.CompletableFuture
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.experimental.categories.Category
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.snmp4j.MessageDispatcherImpl
import org.snmp4j.PDU
import org.snmp4j.ScopedPDU
import org.snmp4j.Snmp
import org.snmp4j.UserTarget
import org.snmp4j.mp.MPv3
import org.snmp4j.mp.SnmpConstants
import org.snmp4j.security.AuthMD5
import org.snmp4j.security.PrivDES
import org.snmp4j.security.SecurityLevel
import org.snmp4j.security.SecurityProtocols
import org.snmp4j.security.USM
import org.snmp4j.security.UsmUser
import org.snmp4j.smi.OID
import org.snmp4j.smi.OctetString
import org.snmp4j.smi.UdpAddress
import org.snmp4j.smi.VariableBinding
import org.snmp4j.transport.DefaultUdpTransportMapping
import ru.obmenia.scales.aidl.IExternalAidlApp
import ru.obmenia.scales.aidl.IScalesAidlService
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.models.ScaleInformation
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.StartService
import ru.obmenia.scales.service.StartedService
import ru.obmenia.scales.service.app.ApplicationService
import ru.obmenia.scales.service.ui.settings
import ru.obmenia.stubs.binder.AppProcess
import ru.obmenia.stubs.binder.BinderBridge

/**
 * The service app's SNMP screen (network, remote connection, SNMP) from the service's start in this JVM, driving the SNMP
 * app of StartSnmp, which runs in a child JVM: each app reaches the other through the binder bridge, as on a device.
 */
@RunWith(ServiceAppRunner::class)
@Category(ServiceAppRunner::class)
@Config(application = ApplicationService::class, qualifiers = "w800dp-h1280dp")
class SnmpScreenFromStartTest {
    @Test
    fun snmpScreenSavesAV3UserOnANewPortThatTheSnmpAppsAgentAnswersWithTheServicesModel() {
        AppProcess.start(File("."), StartSnmp::class.java.name, StartService.SNMP_ACTION, 240).use {
            StartedService().use { s ->
                // installed once the service has started, as StartService installs it (the start's own launch of the installed
                // companion apps would have this JVM run the SNMP app's service, which runs in the child)
                val bound = BinderBridge.connect(StartService.SNMP_ACTION, IExternalAidlApp::class.java)!!
                StartService.offer(StartService.SNMP, bound)
                val snmpApp = IExternalAidlApp.Stub.asInterface(bound)
                BinderBridge.serve(StartService.ACTION, s.binder.asBinder(), IScalesAidlService::class.java).use {
                    val screen = s.settings("!manuf", R.string.network, R.string.remote_connection, R.string.snmp)
                    // the agent that the SNMP app's start started
                    assertTrue(s.until { runCatching { with(screen) { s.app.getString(R.string.running) in row(R.string.state).texts() } }.getOrDefault(false) })
                    screen.row(R.string.autorun).requireViewById<View>(R.id.viewSwitch).performClick()
                    screen.type(R.string.port, "$PORT")
                    screen.click(R.string.version)
                    screen.choose("3")
                    screen.menu(R.id.action_save)
                    // the saved version 3 brings its user's items
                    screen.type(R.string.name_eng, "operator")
                    screen.type(R.string.auth_password_eng, "authpass3")
                    screen.type(R.string.priv_password_eng, "privpass3")
                    screen.click(R.string.auth_protocol_eng)
                    screen.choose("MD5")
                    screen.click(R.string.priv_protocol_eng)
                    screen.choose("DES")
                    screen.menu(R.id.action_save)

                    val info = Gson().fromJson(s.host.call { s.binder.query(Constants.API_PATH_SCALES_INFORMATION, it) }.body, ScaleInformation::class.java)
                    val client = Client(s)
                    try {
                        var answer: PDU? = null
                        assertTrue(s.until { client.model("authpass3").also { answer = it }?.type == PDU.RESPONSE })
                        assertEquals(info.scaleModel, answer!![0].variable.toString())
                        assertNotEquals(PDU.RESPONSE, client.model("wrongpass3")?.type)
                    } finally {
                        client.close()
                    }
                    assertEquals("true", s.host.call { snmpApp.getParam("autorun", it) }.body)
                }
            }
        }
    }

    /** An SNMPv3 manager on this machine's loopback, asking while the service's main looper runs (the agent asks the service). */
    private class Client(private val s: StartedService) {
        private val usm = USM(SecurityProtocols.getInstance().apply {
            addAuthenticationProtocol(AuthMD5()); addPrivacyProtocol(PrivDES())
        }, OctetString(MPv3.createLocalEngineID()), 0)
        private val snmp = Snmp(MessageDispatcherImpl().apply { addMessageProcessingModel(MPv3(usm)) }, DefaultUdpTransportMapping(UdpAddress("127.0.0.1/0")))
            .apply { listen() }

        /** The model OID's answer for the user "operator" with [authPassword], or null when none came. */
        fun model(authPassword: String): PDU? {
            usm.removeAllUsers()
            usm.addUser(UsmUser(OctetString("operator"), AuthMD5.ID, OctetString(authPassword), PrivDES.ID, OctetString("privpass3")))
            val target = UserTarget<UdpAddress>().apply {
                address = UdpAddress("127.0.0.1/$PORT"); timeout = 2000; retries = 0
                securityName = OctetString("operator"); securityLevel = SecurityLevel.AUTH_PRIV; version = SnmpConstants.version3
            }
            val pdu = ScopedPDU().apply { type = PDU.GET; add(VariableBinding(OID(MODEL))) }
            val answer = CompletableFuture.supplyAsync { snmp.send(pdu, target).response }
            s.until { answer.isDone }
            return answer.get()
        }

        fun close() = snmp.close()
    }

    private companion object {
        const val PORT = 32161
        const val MODEL = "1.3.6.1.4.1.59768.1.1.1.0"
    }
}

package ru.obmenia.appsnmp.snmp.agentService

import android.app.Service
import android.content.Intent
import android.os.IBinder

import org.snmp4j.CommandResponder
import org.snmp4j.CommandResponderEvent
import org.snmp4j.MessageDispatcherImpl
import org.snmp4j.PDU
import org.snmp4j.Snmp
import org.snmp4j.mp.MPv1
import org.snmp4j.mp.MPv2c
import org.snmp4j.mp.MPv3
import org.snmp4j.mp.StatusInformation
import org.snmp4j.security.AuthMD5
import org.snmp4j.security.AuthSHA
import org.snmp4j.security.Priv3DES
import org.snmp4j.security.PrivAES128
import org.snmp4j.security.PrivAES192
import org.snmp4j.security.PrivAES256
import org.snmp4j.security.PrivDES
import org.snmp4j.security.SecurityLevel
import org.snmp4j.security.SecurityProtocols
import org.snmp4j.security.USM
import org.snmp4j.security.UsmUser
import org.snmp4j.smi.Address
import org.snmp4j.smi.Null
import org.snmp4j.smi.OID
import org.snmp4j.smi.OctetString
import org.snmp4j.smi.UdpAddress
import org.snmp4j.smi.VariableBinding
import org.snmp4j.transport.DefaultUdpTransportMapping

import java.net.InetAddress

import ru.obmenia.appsnmp.snmp.model.MIBtree
import ru.obmenia.appsnmp.snmp.model.SnmpSettings
import ru.obmenia.appsnmp.snmp.service.ScalesServiceHolder
import ru.obmenia.scales.aidl.model.apps.parameters.protocols.AuthSnmpProtocol
import ru.obmenia.scales.aidl.model.apps.parameters.protocols.PrivSnmpProtocol
import ru.obmenia.scales.common.LoggerApp

/**
 * The SNMP agent, started and stopped by AidlSnmpBinder and SnmpBroadcastReceiver. It listens on UDP at the
 * port of SnmpSettings and answers GET, GETNEXT and GETBULK from MIBtree, which SystemInformation refills from
 * the scales service before each request. Settings version 1 or 2 serves SNMPv1/v2c for the community
 * "public"; version 3 serves SNMPv3 only, for the settings' user at the level its protocols give.
 * Settings are read at start, so a change applies after a restart.
 */
class AgentService : Service() {
    private var snmp: Snmp? = null
    private var scalesServiceHolder: ScalesServiceHolder? = null
    private var securityLevel = SecurityLevel.NOAUTH_NOPRIV

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        scalesServiceHolder = ScalesServiceHolder(this)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (snmp == null) {
            try {
                snmp = startAgent()
            } catch (e: Exception) {
                LoggerApp.error(TAG, "Agent start error: ${e.message}", e)
                stopSelf()
            }
        }
        return START_STICKY
    }

    override fun onDestroy() {
        snmp?.close()
        snmp = null
        LoggerApp.info(TAG, "Agent stopped")
        super.onDestroy()
    }

    private fun startAgent(): Snmp {
        val settings = SnmpSettings.getSettings(this)
        val address = SnmpSettings.getParam(this, ADDRESS_PARAM) ?: "0.0.0.0"
        val dispatcher = MessageDispatcherImpl()
        if (settings.version == 3) {
            val protocols = SecurityProtocols.getInstance().apply {
                addAuthenticationProtocol(AuthMD5())
                addAuthenticationProtocol(AuthSHA())
                listOf(PrivDES(), Priv3DES(), PrivAES128(), PrivAES192(), PrivAES256()).forEach { addPrivacyProtocol(it) }
            }
            val usm = USM(protocols, OctetString(MPv3.createLocalEngineID(OctetString(packageName))), 0)
            val auth = authProtocolOid(settings.authProtocol)
            val priv = if (auth == null) null else privProtocolOid(settings.privProtocol)
            usm.addUser(
                UsmUser(
                    OctetString(settings.name),
                    auth, auth?.let { OctetString(settings.authPassword) },
                    priv, priv?.let { OctetString(settings.privPassword) }
                )
            )
            securityLevel = when {
                auth == null -> SecurityLevel.NOAUTH_NOPRIV
                priv == null -> SecurityLevel.AUTH_NOPRIV
                else -> SecurityLevel.AUTH_PRIV
            }
            dispatcher.addMessageProcessingModel(MPv3(usm))
        } else {
            dispatcher.addMessageProcessingModel(MPv1())
            dispatcher.addMessageProcessingModel(MPv2c())
        }
        val transport = DefaultUdpTransportMapping(UdpAddress(InetAddress.getByName(address), settings.port))
        val agent = Snmp(dispatcher, transport)
        agent.addCommandResponder(Responder())
        agent.listen()
        LoggerApp.info(TAG, "Agent listens on $address/${settings.port}, version ${settings.version}")
        return agent
    }

    private fun authProtocolOid(protocol: AuthSnmpProtocol): OID? = when (protocol) {
        AuthSnmpProtocol.NONE -> null
        AuthSnmpProtocol.MD5 -> AuthMD5.ID
        AuthSnmpProtocol.SHA -> AuthSHA.ID
    }

    private fun privProtocolOid(protocol: PrivSnmpProtocol): OID? = when (protocol) {
        PrivSnmpProtocol.NONE -> null
        PrivSnmpProtocol.DES -> PrivDES.ID
        PrivSnmpProtocol.TRIPLE_DES -> Priv3DES.ID
        PrivSnmpProtocol.AES128 -> PrivAES128.ID
        PrivSnmpProtocol.AES192 -> PrivAES192.ID
        PrivSnmpProtocol.AES256 -> PrivAES256.ID
    }

    private inner class Responder : CommandResponder {
        override fun <A : Address> processPdu(event: CommandResponderEvent<A>) {
            val pdu = event.pdu ?: return
            if (pdu.type != PDU.GET && pdu.type != PDU.GETNEXT && pdu.type != PDU.GETBULK) return
            val allowed = if (event.messageProcessingModel == MPv3.ID) {
                event.securityLevel >= securityLevel
            } else {
                String(event.securityName) == COMMUNITY
            }
            if (!allowed) {
                LoggerApp.error(TAG, "Request refused from ${event.peerAddress}")
                return
            }
            scalesServiceHolder?.takeIf { it.scalesService != null }?.let {
                SystemInformation(this@AgentService).updateSystemInformation(it)
            }
            val mib = MIBtree.getInstance()
            val requested = pdu.variableBindings
            val answer = ArrayList<VariableBinding>()
            when (pdu.type) {
                PDU.GET -> requested.mapTo(answer) { vb ->
                    mib.get(vb.oid).takeUnless { it.variable is Null } ?: VariableBinding(vb.oid, Null.noSuchObject)
                }
                PDU.GETNEXT -> requested.mapTo(answer) { next(mib, it.oid) }
                else -> {
                    val nonRepeaters = pdu.nonRepeaters.coerceIn(0, requested.size)
                    requested.take(nonRepeaters).mapTo(answer) { next(mib, it.oid) }
                    var row = requested.drop(nonRepeaters).map { it.oid }
                    repeat(pdu.maxRepetitions) {
                        if (row.isEmpty()) return@repeat
                        val found = row.map { next(mib, it) }
                        answer.addAll(found)
                        row = if (found.all { it.variable == Null.endOfMibView }) emptyList() else found.map { it.oid }
                    }
                }
            }
            val response = pdu.clone() as PDU
            response.type = PDU.RESPONSE
            response.errorStatus = PDU.noError
            response.errorIndex = 0
            val failed = answer.indexOfFirst { it.variable.isException }
            if (event.messageProcessingModel == MPv1.ID && failed >= 0) {
                // SNMPv1 has no exception values: the first missing one is reported as noSuchName
                response.errorStatus = PDU.noSuchName
                response.errorIndex = failed + 1
            } else {
                response.setVariableBindings(answer)
            }
            event.messageDispatcher.returnResponsePdu(
                event.messageProcessingModel, event.securityModel, event.securityName, event.securityLevel,
                response, event.maxSizeResponsePDU, event.stateReference, StatusInformation()
            )
            event.isProcessed = true
        }

        private fun next(mib: MIBtree, oid: OID): VariableBinding {
            val vb = mib.getNext(oid)
            return if (vb.oid > oid) vb else VariableBinding(oid, Null.endOfMibView)
        }
    }

    companion object {
        private const val TAG = "AgentService"
        private const val COMMUNITY = "public"

        /** SnmpSettings key of the address the agent binds to, all interfaces when unset. */
        const val ADDRESS_PARAM = "address"
    }
}

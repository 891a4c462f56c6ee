package ru.obmenia.scales.service.protocols

import android.content.Context
import androidx.room.Room
import com.google.gson.Gson
import dagger.Lazy
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.lang.reflect.Proxy
import java.io.DataInputStream
import java.net.Socket
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import ru.obmenia.scales.database.ScalesDatabase
import ru.obmenia.scales.database.model.enums.SettingType
import ru.obmenia.scales.service.hardware.connection.eth.reader.ObmeniaPacketReader
import ru.obmenia.scales.service.di.other.FileDataImporterModule
import ru.obmenia.scales.service.main.settings.SystemDateSetting
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.protocols.common.IMainCommandHandler
import ru.obmenia.scales.service.protocols.msp.MSPMainCommandHandler
import ru.obmenia.scales.service.protocols.msp.base.ObmeniaScalesProtocolHandlerCommand
import ru.obmenia.scales.service.protocols.msp.common.MspCommandHandlersHolder
import ru.obmenia.scales.service.protocols.msp.impl.tmp.ProtocolServer
import ru.obmenia.scales.service.protocols.msp.impl.tmp.ProtocolType
import ru.obmenia.scales.service.protocols.msp.impl.tmp.base.IServerConnectionController
import ru.obmenia.scales.service.protocols.msp.impl.tmp.connectionController.TcpServerConnectionController
import ru.obmenia.scales.service.protocols.msp.impl.tmp.connectionController.UdpServerConnectionController
import ru.obmenia.scales.service.protocols.pos2.Pos2CommandHandlersHolder
import ru.obmenia.scales.service.protocols.pos2.Pos2MainCommandHandler
import ru.obmenia.scales.service.protocols.pos2.command.base.Pos2BaseCommandHandler
import ru.obmenia.scales.service.security.ServerScalesHolder

/** Settings kept in memory, with each type's default. */
class MemorySettings : ISettingsManager {
    val values = mutableMapOf<SettingType, String>()
    val writes = mutableListOf<Pair<SettingType, String>>()
    override suspend fun get(settingType: SettingType) = values[settingType] ?: settingType.default.orEmpty()
    override suspend fun set(settingType: SettingType, value: String) { values[settingType] = value; writes += settingType to value }
    override fun getWithRunBlocking(settingName: String) = runBlocking { get(SettingType.valueOf(settingName)) }
    override suspend fun getSystemDateSettings(): SystemDateSetting = throw UnsupportedOperationException()
    override suspend fun setSystemDateSettings(settings: SystemDateSetting) = throw UnsupportedOperationException()
}

/**
 * MSP and POS2 handler maps built as the service's Dagger graph builds them: each handler through its
 * @Inject constructor. A dependency is one of [given], a DAO of an in-memory ScalesDatabase, a
 * repository interface's Impl, or a concrete class built the same way (a dagger.Lazy one when first
 * asked for), or a class-keyed map of what the modules bind into it; any other interface is a
 * stand-in that fails when called.
 */
class ProtocolGraph(context: Context, scope: CoroutineScope, vararg given: Any) {
    private companion object {
        val MODULES = listOf(FileDataImporterModule::class.java)
    }

    val db: ScalesDatabase = Room.inMemoryDatabaseBuilder(context, ScalesDatabase::class.java).allowMainThreadQueries().build()
    private val instances = (listOf(context, scope, db, Gson(), ServerScalesHolder("http://127.0.0.1:9/")) + given).toMutableList()

    fun <T> get(type: Class<T>): T {
        instances.firstOrNull { type.isInstance(it) }?.let { return type.cast(it) }
        return type.cast(create(type)).also { instances += it as Any }
    }

    private fun create(type: Class<*>): Any {
        ScalesDatabase::class.java.methods.firstOrNull { it.parameterCount == 0 && it.returnType == type }?.let { return it.invoke(db) }
        val impl = if (!type.isInterface && !Modifier.isAbstract(type.modifiers)) type
        else runCatching { Class.forName(type.name.replace(".base.I", ".") + "Impl") }.getOrNull()
            ?: return Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ -> throw UnsupportedOperationException("${type.simpleName}.${m.name}") }
        val constructor = impl.constructors.firstOrNull { it.isAnnotationPresent(Inject::class.java) } ?: impl.constructors.single()
        return constructor.newInstance(*constructor.genericParameterTypes.map { t ->
            when {
                t is ParameterizedType && t.rawType == Lazy::class.java -> Lazy { get(t.actualTypeArguments[0] as Class<*>) }
                t is ParameterizedType && t.rawType == Map::class.java -> bound((t.actualTypeArguments[1] as ParameterizedType).actualTypeArguments[0] as Class<*>)
                else -> get(t as? Class<*> ?: (t as ParameterizedType).rawType as Class<*>)
            }
        }.toTypedArray())
    }

    /** The classes that a module's @Binds @IntoMap methods put into the map of [type], each with its provider. */
    private fun bound(type: Class<*>) = MODULES.flatMap { it.declaredMethods.filter { m -> m.returnType == type }.map { m -> m.parameterTypes[0] } }
        .associateWith { Provider { get(it) } }

    private fun <H> providers(handlers: List<Class<out H>>) = handlers.associateWith { Provider<H> { get(it) } }

    fun msp(vararg handlers: Class<out ObmeniaScalesProtocolHandlerCommand>) = MSPMainCommandHandler(MspCommandHandlersHolder(providers(handlers.toList())).handlers)

    fun pos2(vararg handlers: Class<out Pos2BaseCommandHandler>) = Pos2MainCommandHandler(Pos2CommandHandlersHolder(providers(handlers.toList())).handlers)
}

/** Starts [handler] behind ProtocolServer on a free loopback port, as BackgroundWorker does; returns the port. */
fun CoroutineScope.serve(controller: IServerConnectionController, handler: IMainCommandHandler, type: ProtocolType): Int {
    ProtocolServer(controller, handler, type).start(this)
    repeat(100) {
        ((controller as? UdpServerConnectionController)?.socket?.localPort ?: (controller as? TcpServerConnectionController)?.socket?.localPort)
            ?.let { return it }
        Thread.sleep(50)
    }
    throw AssertionError("server did not start")
}

fun bytes(vararg b: Int) = b.map { it.toByte() }.toByteArray()

/** One datagram to [port], its answer back. */
fun udp(port: Int, request: ByteArray): ByteArray = DatagramSocket().use { s ->
    s.soTimeout = 60_000
    s.send(DatagramPacket(request, request.size, InetAddress.getLoopbackAddress(), port))
    val answer = DatagramPacket(ByteArray(1024), 1024)
    s.receive(answer)
    answer.data.copyOf(answer.length)
}

/** One length-framed packet to the TCP server on [port], its answer back. */
fun tcp(port: Int, request: ByteArray): ByteArray = Socket(InetAddress.getLoopbackAddress(), port).use { s ->
    s.soTimeout = 60_000
    s.getOutputStream().write(ObmeniaPacketReader().generatePacket(request))
    val input = DataInputStream(s.getInputStream())
    ByteArray(Integer.reverseBytes(input.readInt())).also { input.readFully(it) }
}

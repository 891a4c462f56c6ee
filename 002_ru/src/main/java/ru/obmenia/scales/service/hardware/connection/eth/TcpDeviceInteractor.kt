/*
 * Sends and receives framed byte packets over a TCP socket set up from EthSettingsConnection.
 * packetReader builds outgoing packets and cuts incoming ones from the stream. The socket and its
 * two streams are shared nullable state: close clears them, and write reopens the connection when
 * output is null. Failures are stored in lastException and reported as false or null rather than
 * thrown.
 */
package ru.obmenia.scales.service.hardware.connection.eth

import java.io.DataInputStream
import java.io.OutputStream
import java.net.Socket
import java.net.SocketException

import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.hardware.connection.base.IDeviceInteractor
import ru.obmenia.scales.service.hardware.connection.eth.reader.IPacketReader
import ru.obmenia.scales.service.main.settings.base.NetworkProtocolType
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.EthSettingsConnection

class TcpDeviceInteractor(
    private val settings: EthSettingsConnection,
    private val packetReader: IPacketReader
) : IDeviceInteractor {

    /**
     * Set together by open and cleared together by close; null means disconnected.
     */
    private var socket: Socket? = null
    private var input: DataInputStream? = null
    private var output: OutputStream? = null

    override var lastException: Exception? = null
        private set

    override suspend fun open(): Boolean {
        try {
            // Closing first drops any previous socket before a new one is made.
            close()
            LoggerApp.debug(javaClass.simpleName, "open device connection: $settings")
            when (settings.protocolType) {
                NetworkProtocolType.TCP -> {
                    socket = Socket(settings.address, settings.port)
                    input = DataInputStream(socket!!.getInputStream())
                    output = socket!!.getOutputStream()
                }
                else -> {
                    // Only TCP is handled; other protocol types land in the catch below and make
                    // open return false.
                    throw IllegalStateException("")
                }
            }

            return (socket != null && output != null && input != null)
        } catch (e: Exception) {
            LoggerApp.error(javaClass.simpleName, "Failed to connect to the device")
            lastException = e
            return false
        }
    }

    /**
     * Always returns true; a failure while closing goes to lastException, and the finally block
     * still nulls all three fields.
     */
    override fun close(): Boolean {
        try {
            if (socket != null)
                LoggerApp.debug(javaClass.simpleName, "close device connection")

            if (socket?.isClosed == false)
                socket?.close()
            input?.close()
            output?.close()
        } catch (e: Exception) {
            lastException = e
            e.printStackTrace()
        } finally {
            socket = null
            input = null
            output = null
        }
        return true
    }

    override suspend fun write(bytes: ByteArray): Boolean {
        try {
            if (output != null) {
                writeToStream(bytes, output!!)
            } else {
                // With no open stream, wait 300 ms and reconnect once; if that fails, return false
                // without throwing.
                delay(300L)
                if (open() && output != null) {
                    writeToStream(bytes, output!!)
                } else {
                    LoggerApp.error(javaClass.simpleName, "Failed to send data. Socket closed")
                    return false
                }
            }
        } catch (e: SocketException) {
            LoggerApp.error(javaClass.simpleName, "Failed to send data ${e.message}")
            e.printStackTrace()
            lastException = e
            delay(300L)
            open()
            return false
        } catch (e: Exception) {
            LoggerApp.error(javaClass.simpleName, "Failed to send data.   ${e.message}")
            e.printStackTrace()
            lastException = e
            delay(300L)
            open()
            return false
        }
        return true
    }

    override suspend fun read(timeout: Long): ByteArray? {
        // The whole read, including polling, is bounded by timeout; expiry yields null.
        return withTimeoutOrNull(timeout) {
            try {
                val stream = input ?: return@withTimeoutOrNull null
                // poll until the device has sent something
                while (stream.available() == 0) {
                    delay(5L)
                }
                stream.let {
                    val response: ByteArray? = packetReader.readPacket(it, timeout)
                    // Without a persistent connection, each read closes the socket, so the next
                    // write reopens it.
                    if (!settings.persistentConnection) {
                        close()
                    }
                    return@withTimeoutOrNull response
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                delay(300L)
                // After the 300 ms pause, a non-persistent connection is closed, while a
                // persistent one reconnects.
                when {
                    !settings.persistentConnection -> {
                        close()
                    }
                    else -> {
                        open()
                    }
                }
            }
            return@withTimeoutOrNull null
        }
    }

    private fun writeToStream(data: ByteArray, stream: OutputStream) {
        // packetReader defines the packet framing for both writes and reads.
        val packet = packetReader.generatePacket(data)
        stream.write(packet)
        stream.flush()
    }

}

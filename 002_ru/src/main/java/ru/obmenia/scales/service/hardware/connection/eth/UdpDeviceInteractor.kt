/*
 * Talks to a device over UDP behind the IDeviceInteractor contract, keeping one connected
 * DatagramSocket that open, read, write and close all share. open clears any old socket, rejects
 * non-UDP settings and builds a new socket on the IO dispatcher. It treats the link as up only if
 * a one-byte probe gets a reply. read takes one datagram and hands it to the packet reader, and it
 * replaces the socket when no bytes come back. Most failures are stored in lastException instead
 * of thrown, so callers check the Boolean or null result first.
 */
package ru.obmenia.scales.service.hardware.connection.eth

import java.io.ByteArrayInputStream
import java.io.DataInputStream
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.hardware.connection.base.IDeviceInteractor
import ru.obmenia.scales.service.hardware.connection.eth.reader.IPacketReader
import ru.obmenia.scales.service.main.settings.base.NetworkProtocolType
import ru.obmenia.scales.service.main.settings.hardware.connection.impl.EthSettingsConnection

@Suppress("BlockingMethodInNonBlockingContext")
class UdpDeviceInteractor(
    private val settings: EthSettingsConnection,
    private val packetReader: IPacketReader
) : IDeviceInteractor {
    /**
     * Holds the last caught error; it is never cleared on success.
     */
    override var lastException: Exception? = null
        private set
    private var socket: DatagramSocket? = null

    override suspend fun open(): Boolean {
        try {
            // Closing first drops any socket left from an earlier open.
            close()
            LoggerApp.debug(javaClass.simpleName, "open device connection: $settings")
            // error("") throws IllegalStateException, caught below, so a non-UDP setting makes
            // open return false with lastException set.
            if (settings.protocolType != NetworkProtocolType.UDP) error("")

            return withContext(Dispatchers.IO) {
                createNewSocket()
                // Probe the device with a single byte and expect any reply
                write(byteArrayOf(0x05)) || return@withContext false
                // Any non-null reply within 2000 ms counts as success; its content is not checked.
                read(2000) != null
            }
        } catch (err: Exception) {
            LoggerApp.error(javaClass.simpleName, "Failed to connect to the device")
            lastException = err
        }
        return false
    }

    private fun createNewSocket() {
        // connect limits sends and receives to the configured address and port, resolving a
        // hostname through getByName.
        socket = DatagramSocket()
        socket?.apply {
            connect(InetAddress.getByName(settings.address), settings.port)
        }
    }

    override fun close(): Boolean {
        try {
            if (socket != null) {
                LoggerApp.debug(javaClass.simpleName, "close device connection")
            }
            if (socket != null && socket?.isClosed == false) {
                socket?.close()
            }
        } catch (err: Exception) {
            lastException = err
            err.printStackTrace()
        } finally {
            // Runs even if close throws, so later read and write calls find no socket and return
            // early.
            socket = null
        }
        return true
    }

    override suspend fun read(timeout: Long) = coroutineScope {
        return@coroutineScope try {
            val connection = socket
            if (connection == null || connection.isClosed) {
                LoggerApp.warn(javaClass.simpleName, "socket closed")
                return@coroutineScope null
            }

            val reader = async(Dispatchers.IO) {
                // A datagram longer than this buffer is truncated by receive. The reader gets the
                // whole buffer, not just packet.length bytes, so it must find the packet's end
                // itself.
                val data = ByteArray(61000)
                val packet = DatagramPacket(data, data.size)
                try {
                    socket?.receive(packet)
                    return@async packetReader.readPacket(DataInputStream(ByteArrayInputStream(packet.data)), timeout)
                } catch (err: Throwable) {
                    LoggerApp.warn(javaClass.simpleName, "error: ${err.message}")
                }
                return@async null
            }

            val bytes = withTimeoutOrNull(timeout) {
                reader.await()
            }
            // Null means a timeout or a failed or empty parse. Closing the socket also makes a
            // receive still blocked in the async child throw, which lets coroutineScope finish
            // instead of waiting forever.
            if (bytes == null) {
                socket?.close()
                createNewSocket()
            }

            return@coroutineScope bytes
        } catch (e: SocketException) {
            lastException = e
            e.printStackTrace()
            null
        } catch (ee: Throwable) {
            lastException = Exception(ee)
            ee.printStackTrace()
            null
        }
    }

    override suspend fun write(bytes: ByteArray): Boolean {
        try {
            val connection = socket
            if (connection == null || connection.isClosed) {
                return false
            }

            return withContext(Dispatchers.IO) {
                // The destination is resolved from the same settings the socket was connected to.
                val packet = DatagramPacket(bytes, bytes.size, InetAddress.getByName(settings.address), settings.port)
                socket?.send(packet)
                return@withContext true
            }
        } catch (err: Exception) {
            LoggerApp.error(javaClass.simpleName, "Failed to send data")
            err.printStackTrace()
            lastException = err
        }
        return false
    }
}

/*
 * Wraps one UDP DatagramSocket bound to the given port as an MSP endpoint. The constructor opens
 * the socket, receive suspends on the IO dispatcher until one datagram arrives and pairs its bytes
 * with the sender's address, and send writes a reply to the address stored in the packet data.
 * Once close has nulled the socket, receive returns null and send does nothing.
 */
package ru.obmenia.scales.service.protocols.msp.impl

import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.SocketException
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.protocols.common.ScaleProtocolPacketData
import ru.obmenia.scales.service.protocols.msp.base.IMSPEndPoint

/**
 * Конечная точка
 */
class MSPSocketUDPEndPoint(
   port:Int
): IMSPEndPoint {

    companion object{
        private const val TAG = "MSPEndPointSocket"
    }

    // UDP Socket
    var socket: DatagramSocket?

    init {
        // An open failure, such as a busy port, is logged instead of thrown, so construction
        // always succeeds with a null socket.
        try {
            LoggerApp.debug(TAG, "open socket on port $port UDP")
            socket = DatagramSocket(port)
        } catch (ex: Throwable){
            LoggerApp.error(TAG, "Error open socket", ex)
            socket = null
        }
    }

    /**
     * Закрываем текущий сокет
     */
    override fun close() {
        LoggerApp.debug(TAG, "close socket")
        socket?.let {
            if(!it.isClosed){
                it.close()
            }
            socket = null
        }
    }

    /**
     * Получаем данные
     */
    override suspend fun receive(): ScaleProtocolPacketData? {
        return try {
            val currentSocket = socket ?: throw IllegalStateException("socket is null")
            // A datagram longer than 61000 bytes is cut to this buffer size by receive.
            val dataPack = DatagramPacket(ByteArray(61000), 61000)
            LoggerApp.debug(TAG, "Waiting for client connection (UDP)")
            withContext(Dispatchers.IO){
                currentSocket.receive(dataPack)
            }
            LoggerApp.debug(TAG, "Client connected (UDP): " + dataPack.address.hostAddress)

            // Генерируем фейковый айди хоста
            val hostId = (10000000L..99999999L).random(Random)
            // Trims the buffer to the received length, so a 12-byte datagram gives a 12-byte array
            // rather than 61000.
            return ScaleProtocolPacketData(
                data = dataPack.data.copyOfRange(dataPack.offset, dataPack.offset + dataPack.length),
                host = IpHost(
                    ip = dataPack.address,
                    port = dataPack.port,
                    uniqueIdentifier = hostId
                )
            )
        } catch (ex: SocketException){
            // Socket может закрыться в другом потоке.
            if (socket?.isClosed == true){
                LoggerApp.debug(TAG, "The socket is closed")
            } else{
                LoggerApp.debug(TAG, "Socket may be only close", ex)
            }
            // Null tells the caller that no packet was read.
            null
        } catch (ex: Throwable){
            LoggerApp.error(TAG, "error receive packet data", ex)
            null
        }
    }

    /**
     * Отправить данные
     */
    override suspend fun send(answer: ScaleProtocolPacketData) {
        // The reply goes to the ip and port recorded by receive.
        val dataPacket = DatagramPacket(answer.data, answer.data.size, answer.host.ip, answer.host.port)
        withContext(Dispatchers.IO){
            // If the socket is null, nothing is sent and no error is raised.
            socket?.send(dataPacket)
        }
    }
}

/*
 * Runs a request/reply exchange over TCP, one client connection at a time, on a ServerSocket
 * opened in the constructor. receive waits for a client to connect and reads a 4-byte length
 * prefix, then that many payload bytes, and returns the payload with the client's address and
 * port. receive stores the client's output stream in a field, and send writes the length-prefixed
 * reply to that stream and closes it. So send only reaches a client after a receive that left the
 * stream open. close shuts the stream and the server socket.
 */
package ru.obmenia.scales.service.msp.impl

import android.util.Log
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.OutputStream
import java.net.DatagramPacket
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.msp.ObmeniaProtocolPacketData
import ru.obmenia.scales.service.msp.base.IMSPEndPoint
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian
import ru.obmenia.scales.service.util.extensions.toIntFromLittleEndian

class MSPSocketTCPEndPoint(port: Int) : IMSPEndPoint {

    /**
     * Set to null at the start of each receive, so the SocketException branch can tell a failure
     * before accept from one after it.
     */
    private var client: Socket? = null
    /**
     * Stays null if binding failed in init; receive then throws IllegalStateException, which the
     * Throwable branch logs before returning null.
     */
    var socket: ServerSocket? = null
    /**
     * Set by receive from the accepted client; send writes to it and closes it, and closing it
     * also closes the client socket.
     */
    private var outputStream: OutputStream? = null


    init {
        try {
            LoggerApp.debug(TAG, "open socket on port $port (TCP)")
            // A bind failure is only logged, so the endpoint is still built with no server socket.
            socket = ServerSocket(port)

        } catch (e: Throwable) {
            LoggerApp.error(TAG, "Error open socket", e)
        }
    }

    /**
     * If accept is blocked in receive, closing the server socket makes accept throw
     * SocketException, which receive logs as a closed socket before returning null.
     */
    override fun close() {
        LoggerApp.debug(TAG, "close socket")
        outputStream?.close()
        outputStream = null
        socket?.let {
            if (!it.isClosed) {
                it.close()
            }
            socket = null
        }
    }


    override suspend fun receive(): ObmeniaProtocolPacketData? {

        try {

            client = null
            val localSocket = socket ?: throw IllegalStateException("socket is null")

            withContext(Dispatchers.IO) {
                // Blocks on the IO dispatcher until a client connects.
                client = localSocket.accept()
                LoggerApp.debug(TAG, "Client connected (TCP): ${client!!.inetAddress.hostAddress}")
            }
            Log.d(TAG, "processing client data")

            val inputStream = DataInputStream(client!!.getInputStream())
            outputStream = client!!.getOutputStream()


            //Чтение будет вестись до тех пор пока мы не вычитаем заданное количество байт
            //Сначала посмотрим сколько их всего

            val lengthBytes = ByteArray(4)

            // Polls available() with short delays so the 1000 ms timeout can cancel while waiting;
            // readFully runs only once all 4 prefix bytes are present, so it does not block.
            val length = withTimeoutOrNull(1000) {

                while (inputStream.available() < 4) {
                    Log.d(TAG, "available1 ${inputStream.available()}/4")
                    delay(10)
                }
                inputStream.readFully(lengthBytes)
                lengthBytes.toIntFromLittleEndian()
            }

            if (length == null) {
                LoggerApp.error(TAG, "Timeout error. Failed to read the number of bytes of the packet")
                //сформировать специальный пакет для ответа
                outputStream?.close()
                // Returns empty data with the client's host, so the caller can still reply to this
                // client.
                return ObmeniaProtocolPacketData(ByteArray(0), IpHost(client!!.inetAddress, client!!.port))
            }
            Log.i(TAG, "length: $length")

            var data: ByteArray
            // A zero or negative length gives an empty payload, and the client's stream is closed.
            if (length <= 0) {
                LoggerApp.warn(TAG, "there is no data to read")
                data = ByteArray(0)
                outputStream?.close()
            } else {

                val buffer = ByteArrayOutputStream()
//Счетчик для того чтобы знать какой блок данных добавлять в массив
                var indexOfStartPartData = 0
                // Reads in chunks within 7000 ms total. For example, with length 10 and 6 bytes
                // available, it reads 6 and then the remaining 4; if 7 were available on the
                // second pass, only 4 are read and the extra bytes stay unread.
                val completed = withTimeoutOrNull(7000) {
                    while (indexOfStartPartData < length) {

                        val bytesAvailable = inputStream.available()
                        if (bytesAvailable > 0) {

                            val remaining = length - indexOfStartPartData
                            if (bytesAvailable > remaining) {
                                LoggerApp.warn(TAG, "More bytes are available than expected!")
                            }

                            val toRead = minOf(bytesAvailable, remaining)
                            val temp = ByteArray(toRead)
                            Log.w(
                                TAG,
                                "Available for reading: $bytesAvailable. Already read $indexOfStartPartData/$length"
                            )
                            inputStream.readFully(temp)
                            buffer.write(temp)
                            indexOfStartPartData += toRead
                        }
                        delay(10)
                    }
                    true
                }
                data = buffer.toByteArray()
                // On timeout, any partly read bytes are dropped and an empty payload is returned
                // with the host.
                if (completed == null) {
                    //Если ответ не пришел до таймаута то выходим с сообщением что пришла пустота
                    outputStream?.close()

                    LoggerApp.error(
                        TAG,
                        "Timeout error. Failed to read the specified number of bytes in the allotted time"
                    )
                    data = ByteArray(0)
                }

            }

            return ObmeniaProtocolPacketData(data, IpHost(client!!.inetAddress, client!!.port))

        } catch (e: SocketException) {
            // A closed server socket gives null; a failure after accept gives an empty packet with
            // the client's host; anything else gives null.
            if (socket != null && socket!!.isClosed) {
                LoggerApp.debug(TAG, "The socket is closed") // Socket is closed
            } else if (client != null) {
                // Протухшее соединение.
                // Нужно послать клиенту кастомное сообщение.
                // выйти, закрыв соединение.
                // при следующем подключении, возможно начнет работать. Или будет повторяться ошибка сокет.
                // её вывод нужно оставлять для отладки.
                outputStream?.close() //Закрываем соединение
                LoggerApp.error(TAG, e)
                //сформировать специальный пакет для ответа
                return ObmeniaProtocolPacketData(ByteArray(0), IpHost(client!!.inetAddress, client!!.port))
            } else {
                LoggerApp.debug(TAG, "Socket may be only close", e)
            }

            return null
        } catch (t: Throwable) {
            // Closes the client on any other error; the CancellationException is rethrown after
            // that so coroutine cancellation still propagates.
            client?.close()
            if (t is CancellationException) throw t
            LoggerApp.error(TAG, "error receive packet data", t)
        }


        return null
    }

    override suspend fun send(query: ObmeniaProtocolPacketData) {
        // Throws ClassCastException, which is not caught here, if the host is not an IpHost.
        val address: IpHost = query.host as IpHost
        val sendPacket = DatagramPacket(query.data, query.data.size, address.ip, address.port)
        withContext(Dispatchers.IO) {
            val s = socket
            if (s != null) {
                val stream = outputStream
                if (stream != null) {
                    try {
                        if (socket != null && !socket!!.isClosed) {
                            // The frame is the payload size from toByteArrayLittleEndian followed
                            // by the payload, so a 3-byte payload writes 7 bytes.
                            stream.write(
                                query.data.size.toByteArrayLittleEndian() + query.data
                            )
                            stream.flush()
                            // Closing the stream closes the client connection, which ends this
                            // exchange; the next request needs a new receive.
                            stream.close()
                        }

                    } catch (e: java.lang.Exception) {
                        LoggerApp.error(TAG, "Error writing a message to the client $e")
                    }
                }
            }
        }
    }


    companion object {

        private const val TAG = "MSPEndPointSocket"

    }

}

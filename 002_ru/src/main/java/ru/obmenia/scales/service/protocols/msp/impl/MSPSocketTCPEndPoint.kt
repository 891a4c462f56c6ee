/*
 * Runs a TCP server for the MSP protocol in which each client connection carries one
 * length-prefixed request and one length-prefixed reply. The constructor opens a ServerSocket.
 * receive accepts the next connection, stores its socket in clients under a new IpHost key, reads
 * a 4-byte length and then that many bytes, and returns them tagged with the key. send must get a
 * packet carrying that same host, because it looks the socket up by that key, writes the reply
 * with the same framing, then closes the connection. close shuts any pending clients and the
 * server socket.
 */
package ru.obmenia.scales.service.protocols.msp.impl

import android.util.Log

import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.IOException
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketException

import kotlin.random.Random

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.protocols.common.ScaleProtocolPacketData
import ru.obmenia.scales.service.protocols.msp.base.IMSPEndPoint
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian
import ru.obmenia.scales.service.util.extensions.toIntFromLittleEndian
import ru.obmenia.scales.service.util.extensions.usefulInfoFirst20

class MSPSocketTCPEndPoint(port: Int): IMSPEndPoint {
  /**
   * Holds connections accepted by receive that are waiting for send; entries leave through send, a
   * failed receive, or close.
   */
  private val clients = mutableMapOf<IpHost, Socket>()

  /**
   * Stays null if the port could not be opened; receive then throws internally and returns null.
   */
  var socket: ServerSocket? = null

  companion object {
    private const val TAG = "MSPEndPointSocket"
  }

  init {
    try {
      LoggerApp.debug(TAG, "open socket on port $port (TCP)")
      socket = ServerSocket(port)
    } catch (t: Throwable) {
      LoggerApp.error(TAG, "Error open socket", t)
    }
  }

  @Throws(IOException::class)
  override fun close() {
    LoggerApp.debug(TAG, "close socket")

    // Each client is closed in its own try, so one failing socket does not keep the rest open.
    clients.forEach {
      try {
        it.value.getOutputStream().close()
        it.value.close()
      } catch (t: Exception) {
        Log.e(TAG, "connection closing error: ${it.key.ip}:${it.key.port} -  ${t.stackTraceToString()}")
      }
    }

    clients.clear()

    socket?.let {
      if (!it.isClosed) {
        it.close()
      }
      socket = null
    }
  }

  override suspend fun receive(): ScaleProtocolPacketData? {
    var acceptedHost: IpHost? = null
    try {

      val socketTcp = socket?: throw IllegalStateException("socket is null")

      // Blocks the calling thread until a client connects; closing the server socket meanwhile
      // makes this throw SocketException, so receive returns null.
      val clientSocketTcp = socketTcp.accept()
      val randomRecId = (10_000_000..99_999_999).random(Random)

      // The random number plus the socket hash keeps two connections from the same address and
      // port from sharing one entry in clients.
      val host = IpHost(clientSocketTcp.inetAddress, clientSocketTcp.port, (randomRecId+clientSocketTcp.hashCode()).toLong())
      clients[host] = clientSocketTcp
      acceptedHost = host

      val dis = DataInputStream(clientSocketTcp.getInputStream())


      // Первые 4 байта - кол-во байт пакета. Это служебный размер
      // Tcp пакет может прийти не сразу.
      val lengthBytes = ByteArray(4)
      // Polls every 10 ms until the whole header is buffered, so readFully does not block; after
      // one second without it, an empty packet is returned.
      val length = withTimeoutOrNull(1000L) {

        while (dis.available() < 4) {
          delay(10) // Небольшая пауза перед следующей попыткой
        }

        dis.readFully(lengthBytes)
        lengthBytes.toIntFromLittleEndian()
      } ?: run {
          LoggerApp.error(TAG, "Timeout error. Failed to read the number of bytes of the packet")
          clientSocketTcp.getOutputStream()?.close()
          return ScaleProtocolPacketData(byteArrayOf(), host = host)
        }

      // A zero or negative length gives an empty packet rather than null, and the client stays in
      // clients.
      if (length <= 0) {
        LoggerApp.warn(TAG, "there is no data to read")
        clientSocketTcp.getOutputStream()?.close()
        return ScaleProtocolPacketData(byteArrayOf(), host = host)
      }

      var data = ByteArray(0) // Массив для хранения полученных данных
      val receivedData = ByteArrayOutputStream()
      var indexOfStartPartData = 0

      // The whole body must arrive within seven seconds; on timeout any partial data is dropped
      // and an empty packet returned.
      withTimeoutOrNull(7000L) {

        while (indexOfStartPartData < length) {
          val availableBytes = dis.available()
          if (availableBytes > 0) {
            if (indexOfStartPartData + availableBytes > length) {
              LoggerApp.warn(TAG, "More bytes are available than expected!")
            }
            // Never reads past the announced length: with length 16, 10 bytes read and 20
            // available, only 6 are taken.
            val bytesToRead = minOf(availableBytes, length - indexOfStartPartData)
            val tempBuffer = ByteArray(bytesToRead)
            dis.readFully(tempBuffer)
            receivedData.write(tempBuffer)
            indexOfStartPartData += bytesToRead
          }
          delay(10) // Небольшая пауза перед следующей попыткой
        }
        data = receivedData.toByteArray()
        true
      } ?: run {
        clientSocketTcp.getOutputStream()?.close()
        LoggerApp.error(
          TAG,
          "Timeout error. Failed to read the specified number of bytes in the allotted time"
        )
        data = ByteArray(0)
      }


      return ScaleProtocolPacketData(data, host = host)
    } catch (e: SocketException) {
      if (socket?.isClosed == true) {
        LoggerApp.debug(TAG, "The socket is closed")
      } else {
        LoggerApp.debug(TAG, "Socket may be only close", e)
      }
      return null

    } catch (t: Throwable) {
      LoggerApp.error(TAG, "error receive packet data", t)
      // Drops the half-served client so send cannot find it.
      acceptedHost?.let { runCatching { clients.remove(it)?.close() } }
      // Cancellation is rethrown so the calling coroutine still stops; other errors end in null.
      if (t is CancellationException) throw t
    }

    return null
  }

  override suspend fun send(query: ScaleProtocolPacketData) {
    // сначала посылаем в клиент сколько байт надо прочитать остальным данным, затем все остальное.
    val outputIp = query.host
    withContext(Dispatchers.IO) {

      socket?.let {
        clients[outputIp]?.getOutputStream()?.let { dos ->
          try {
            // The reply is written only while the server socket is open, but the client is still
            // closed and removed either way.
            if (this@MSPSocketTCPEndPoint.socket?.isClosed == false) {
              dos.write(query.data.size.toByteArrayLittleEndian() + query.data)
              dos.flush()
              dos.close()
            }
          } catch (e: Exception) {
            LoggerApp.error(
              TAG, "Error writing a message to the client " + e + " (" +
                  "${query.data.usefulInfoFirst20.joinToString(transform = { element -> element.toString(16) })})"
            )
          }

        }
      }

      try {
        if (clients[outputIp]?.isClosed == false) {
          clients[outputIp]?.close()
        }
      } catch (t: Exception) {
        Log.e(TAG, "close) " + t.stackTraceToString())
      }

      // Runs even if writing or closing failed, so each host gets at most one reply.
      clients.remove(outputIp)
    }
  }

}

/*
 * Returns the repository's scale information serialized to JSON with Gson. The reply is NO_ERRORS,
 * then a two-byte little-endian byte length, then the JSON bytes. It extends the without-password
 * base and needs no settings manager. Any exception while fetching or serializing turns the reply
 * into a single ERROR_INVALID_PARAM byte.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other

import com.google.gson.Gson

import javax.inject.Inject

import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithoutPassword
import ru.obmenia.scales.service.protocols.msp.impl.IpHost
import ru.obmenia.scales.service.repository.base.IScalesInformationRepository
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian

class HandlerCommandGetScaleInformation @Inject constructor(
    private val gson: Gson,
    private val scaleInformation: IScalesInformationRepository
) : HandlerCommandWithoutPassword() {

    companion object {
        const val TAG = "HandlerGetScaleInformation"
    }

    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_GET_SCALE_INFORMATION

    override suspend fun handleData(data: UByteArray, size: Int, host: IpHost): ByteArray {
        return try {
            // toByteArray encodes as UTF-8, so the length below counts encoded bytes, not
            // characters.
            val info = gson.toJson(scaleInformation.getScalesInformation()).toByteArray()
            // The length is cut to a Short. For example, 300 bytes is 0x012C and goes out as 0x2C
            // 0x01.
            byteArrayOf(ObmeniaScaleResults.NO_ERRORS.code) +
                    info.size.toShort().toByteArrayLittleEndian() +
                    info
        } catch (e: Exception) {
            e.printStackTrace()
            // After the stack trace is printed, the caller gets only the error code, with no
            // length field or body.
            byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code)
        }
    }
}

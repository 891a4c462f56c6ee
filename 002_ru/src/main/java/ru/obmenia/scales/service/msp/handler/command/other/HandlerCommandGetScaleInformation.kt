/*
 * Answers the extended request for scale information without needing a password. handleData loads
 * the model from the repository, serializes it to JSON with Gson and returns it behind a result
 * code and a byte length. A failure while loading or while serializing is caught. In either case
 * the reply is a single ERROR_INVALID_PARAM byte instead of an exception.
 */
package ru.obmenia.scales.service.msp.handler.command.other

import com.google.gson.Gson

import javax.inject.Inject

import ru.obmenia.scales.service.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.msp.common.ObmeniaScalesCommand
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithoutPassword
import ru.obmenia.scales.service.repository.base.IScalesInformationRepository
import ru.obmenia.scales.service.util.extensions.toByteArrayLittleEndian

class HandlerCommandGetScaleInformation @Inject constructor(
    private val gson: Gson,
    private val scaleInformation: IScalesInformationRepository
) : HandlerCommandWithoutPassword() {
    override val commandCode: ObmeniaScalesCommand
        get() = ObmeniaScalesCommand.EXT_GET_SCALE_INFORMATION

    /**
     * The request data is not read, because the reply depends only on the repository contents.
     */
    override suspend fun handleData(data: UByteArray): UByteArray {
        lateinit var response: UByteArray
        val informationText: String
        val informationTextByteArray: ByteArray

        // The failure is printed to the stack trace, and the caller gets an error code instead of
        // a thrown exception.
        val scaleInformationModel = try {
            scaleInformation.getScalesInformation()
        } catch (e: Exception) {
            e.printStackTrace()
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code).toUByteArray()
        }

        try {
            informationText = gson.toJson(scaleInformationModel)
            informationTextByteArray = informationText.encodeToByteArray()
            // The layout is the result code, then a two-byte little-endian length, then the UTF-8
            // JSON bytes. The length counts bytes, not characters, so "{}" gives 2. Lengths above
            // 32767 wrap when converted with toShort.
            response = byteArrayOf(
                ObmeniaScaleResults.NO_ERRORS.code,
                *informationTextByteArray.size.toShort().toByteArrayLittleEndian(),
                *informationTextByteArray
            ).toUByteArray()
        } catch (e: Exception) {
            e.printStackTrace()
            return byteArrayOf(ObmeniaScaleResults.ERROR_INVALID_PARAM.code).toUByteArray()
        }

        return response
    }

    companion object {
        const val TAG = "HandlerGetScaleInformation"
    }
}

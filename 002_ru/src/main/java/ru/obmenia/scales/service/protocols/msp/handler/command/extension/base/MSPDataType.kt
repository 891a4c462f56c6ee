/*
 * Maps one-byte codes of MSP extended data to named cases, which handlers compare against the
 * first byte of the data.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.extension.base

import android.content.res.Resources

import ru.obmenia.scales.common.base.IEnum

/**
 * Типы расширенных данных MSP.
 */
@Suppress("SpellCheckingInspection")
enum class MSPDataType(override val code: Int) : IEnum {
    HandleHash(0x02),
    NextPartFile(0x03),
    EndUploading(0x04),
    BackupState(0x05),
    CreateHash(0x06),
    GetHashState(0x07),
    ProductCode(0x08),
    GetCommandState(0x09);


    companion object {
        /**
         * Scans all cases in order: 0x08 gives ProductCode, while an unmatched code such as 0x01
         * throws Resources.NotFoundException.
         */
        fun getByCode(code: Int): MSPDataType {
            for (dataType in MSPDataType.values()) {
                if (dataType.code == code) {
                    return dataType
                }
            }

            throw Resources.NotFoundException("MSPDataType not found")
        }
    }
}

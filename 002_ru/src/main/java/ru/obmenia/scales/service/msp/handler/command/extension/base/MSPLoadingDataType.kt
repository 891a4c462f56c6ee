package ru.obmenia.scales.service.msp.handler.command.extension.base

import ru.obmenia.scales.common.base.IEnum

/**
 * Codes carried in the first byte of an extended upload packet, matched by each upload handler's
 * dispatch.
 */
enum class MSPLoadingDataType(override val code: Int) : IEnum {
    HandleHash(2),
    NextPartFile(3),
    EndUploading(4),
    BackupState(5),
    CreateHash(6),
    GetHashState(7),
    ProductCode(8);

}

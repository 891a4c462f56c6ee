/*
 * Wraps the total-parameters payload in a command package with a fixed four-byte header, writes it
 * to the scale and returns the interactor's write result.
 */
package ru.obmenia.scales.service.hardware.scales.impl.balance

internal suspend fun BalanceScales.writeTotalParametersPackage(
    data: PackageParser.PackageParametersData
): Boolean {
    return scaleInteractor.write(
        parser.generateCommandPackage(
            byteArrayOf(0, 0xC.toByte(), 0, 0x50),
            parser.generateTotalParametersData(data)
        )
    )
}

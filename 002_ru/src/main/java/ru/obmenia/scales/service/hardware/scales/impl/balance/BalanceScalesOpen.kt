/*
 * Opening a BalanceScales consists only of calling readBuffer, suspending until it returns.
 */
package ru.obmenia.scales.service.hardware.scales.impl.balance

internal suspend fun BalanceScales.open() {
    readBuffer()
}

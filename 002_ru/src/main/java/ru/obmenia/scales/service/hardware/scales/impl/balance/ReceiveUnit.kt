/*
 * Suspends for the next unit code and maps it to a response type.
 */
package ru.obmenia.scales.service.hardware.scales.impl.balance

private suspend fun BalanceScales.receiveUnit(): BalanceScalesResponseType =
    channelSetUnit.receive().let { BalanceScalesResponseType.getTypeByCode(it) }

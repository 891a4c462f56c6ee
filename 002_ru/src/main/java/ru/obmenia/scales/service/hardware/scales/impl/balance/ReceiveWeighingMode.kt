/*
 * Suspends for the next weighing-mode code and maps it to a response type.
 */
package ru.obmenia.scales.service.hardware.scales.impl.balance

private suspend fun BalanceScales.receiveWeighingMode(): BalanceScalesResponseType =
    channelSetWeighingMode.receive().let { BalanceScalesResponseType.getTypeByCode(it) }

/*
 * Suspends for the next zero-hiding code and maps it to a response type.
 */
package ru.obmenia.scales.service.hardware.scales.impl.balance

private suspend fun BalanceScales.receiveZeroHiding(): BalanceScalesResponseType =
    channelSetZeroHiding.receive().let { BalanceScalesResponseType.getTypeByCode(it) }

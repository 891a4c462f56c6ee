/*
 * Suspends for the next tare-model code and maps it to a response type.
 */
package ru.obmenia.scales.service.hardware.scales.impl.balance

private suspend fun BalanceScales.receiveTareModel(): BalanceScalesResponseType =
    channelSetTareModel.receive().let { BalanceScalesResponseType.getTypeByCode(it) }

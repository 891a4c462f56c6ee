/*
 * Awaits the next code from channelSetTareModel and converts it with
 * BalanceScalesResponseType.getTypeByCode.
 */
package ru.obmenia.scales.service.hardware.scales.impl.balance

internal suspend fun BalanceScales.setTareModel() = BalanceScalesResponseType.getTypeByCode(channelSetTareModel.receive())

/*
 * Suspends for the next zero-weighing-learning value and maps it to a response type.
 */
package ru.obmenia.scales.service.hardware.scales.impl.balance

internal suspend fun BalanceScales.zeroWeighingLearningType() =
    BalanceScalesResponseType.getTypeByCode(channelZeroWeighingLearning.receive())

package ru.obmenia.scales.common.util.network

/**
 * Нет данных по соединению
 */
object NoConnection : ScaleNetworkState()

package ru.obmenia.scales.service.main

import ru.obmenia.scales.common.util.network.ConnectionType

/**
 * Отправляет информацию о весах в мониторинг при подключении по Wifi или Ethernet
 */
internal class NetworkTypeHandler(private val loader: BackgroundServiceLoader) {
    suspend operator fun invoke(type: ConnectionType) {
        // Information is read for every connection type, even those that send nothing.
        val information = loader.scaleInformationRepository.getScalesInformation()

        // Only Ethernet and Wifi send to monitoring; other types are ignored.
        when (type) {
            ConnectionType.Ethernet -> loader.monitoring.sendScaleInformation(information)
            ConnectionType.Wifi -> loader.monitoring.sendScaleInformation(information)
            else -> Unit
        }
    }
}

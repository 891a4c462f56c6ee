/*
 * Builds a list label from network data as "<name>: <mac>", e.g. name "Lab" and mac "AA:BB" give
 * "Lab: AA:BB".
 */
package ru.obmenia.scales.service.ui.settings.main.presell

import ru.obmenia.scales.common.models.NetworkData

internal object NetworkLabelWithPrinter: Function1<NetworkData, CharSequence> {
    override fun invoke(networkData: NetworkData): CharSequence {
        return networkData.name + ": " + networkData.mac
    }
}

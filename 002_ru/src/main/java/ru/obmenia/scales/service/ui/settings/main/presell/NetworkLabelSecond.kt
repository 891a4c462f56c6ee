package ru.obmenia.scales.service.ui.settings.main.presell

import ru.obmenia.scales.common.models.NetworkData

internal object NetworkLabelSecond: Function1<NetworkData, CharSequence> {
    override fun invoke(networkData: NetworkData): CharSequence {
        // Produces the same "<name>: <mac>" text as NetworkLabelFirst.
        return networkData.name + ": " + networkData.mac
    }
}

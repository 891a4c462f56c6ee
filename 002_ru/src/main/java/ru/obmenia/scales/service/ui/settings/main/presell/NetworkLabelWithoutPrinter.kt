package ru.obmenia.scales.service.ui.settings.main.presell

import ru.obmenia.scales.common.models.NetworkData

internal object NetworkLabelWithoutPrinter: Function1<NetworkData, CharSequence> {
    override fun invoke(networkData: NetworkData): CharSequence {
        // Produces the same "<name>: <mac>" text as NetworkLabelWithPrinter.
        return networkData.name + ": " + networkData.mac
    }
}

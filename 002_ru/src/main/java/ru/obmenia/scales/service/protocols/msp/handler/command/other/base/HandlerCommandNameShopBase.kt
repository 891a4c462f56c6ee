/*
 * Shared base for the shop-name get and set handlers. The name is kept as one settings string with
 * its lines joined by newlines. Subclasses read it as a mutable list of lines, read or replace the
 * first or second entry, and write it back through setShopName.
 */
package ru.obmenia.scales.service.protocols.msp.handler.command.other.base

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getNameShop
import ru.obmenia.scales.service.main.settings.base.setNameShop
import ru.obmenia.scales.service.protocols.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

abstract class HandlerCommandNameShopBase(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    /**
     * Splitting never yields an empty list, so padding a one-line name to two entries makes
     * indexes 0 and 1 valid for both subclasses. Names with more than three lines are only logged
     * and kept as they are.
     */
    suspend fun getShopNameFromSettings() = settingsManager.getNameShop().split("\n").toMutableList()
        .also { list ->
            if (list.size > 3)
                LoggerApp.warn("SERVICE_SCALES", "Name shop must be < 4 lines.")
            // Always provide at least two lines
            if (list.size == 1) {
                list.add(1, "")
            }
        }


    /**
     * Trailing empty lines are removed before joining, but index 0 is never removed. Example:
     * ["Shop", "", ""] is saved as "Shop", and ["", ""] becomes [""], which is saved as an empty
     * string.
     */
    suspend fun setShopName(shopName: List<String>) {
        shopName.toMutableList()
            .run {
                // Drop trailing empty lines, keeping the first line
                var i = this.size - 1
                while (i > 0 && this[i].isEmpty()) {
                    this.removeAt(i)
                    i--
                }
                settingsManager.setNameShop(this.joinToString("\n"))
            }
    }


}

/*
 * Converts the stored shop name between one newline-joined settings string and a list of lines;
 * the UTF-8 get and set handlers read that list, use or replace one entry, and setters write it
 * back through setShopName.
 */
package ru.obmenia.scales.service.msp.handler.command.other.base

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.main.settings.base.getNameShop
import ru.obmenia.scales.service.main.settings.base.setNameShop
import ru.obmenia.scales.service.msp.handler.command.common.HandlerCommandWithPassword
import ru.obmenia.scales.service.security.MSPPasswordManagerImpl

abstract class HandlerCommandNameShopBase(
    settingsManager: ISettingsManager,
    passwordManager: MSPPasswordManagerImpl
) : HandlerCommandWithPassword(settingsManager, passwordManager) {

    suspend fun getShopNameFromSettings(): MutableList<String> {
        val lines = settingsManager.getNameShop()
            .split("\n")
            .toMutableList()
        if (lines.size > 2) {
            LoggerApp.warn("SERVICE_SCALES", "Name shop must be one or two lines")
        }
        // A one-line or empty name gains an empty second entry, so "Shop" becomes ["Shop", ""] and
        // indexes 0 and 1 are always valid.
        if (lines.size == 1) lines.add(1, "")
        return lines
    }

    suspend fun setShopName(shopName: List<String>) {
        // Needs at least two entries; any beyond the second are dropped.
        val lines = shopName.subList(0, 2).toMutableList()
        if (lines[1].isEmpty()) lines.removeAt(1)
        settingsManager.setNameShop(lines.joinToString("\n"))
    }
}

/*
 * Holds one device's id, display name and mutable selection flag.
 */
package ru.obmenia.scales.service.ui.settings.main.monitoring.thingsboard.thingsboardSettings.model

data class DeviceItem(val id: String, val name: String, var isSelected: Boolean = false)

package ru.obmenia.scales.common.util.network

import android.util.Log

import ru.obmenia.scales.common.ShellHelper

/**
 * Публичная функция проверки физического подключения кабеля к Ethernet.
 *
 * @param iface Название сетевого интерфейса, например "eth0".
 * @return false, если кабель не подключён, true - в остальных случаях, null - если прочитать состояние не удалось.
 */
suspend fun isEthernetCableConnected(iface: String): Boolean? {
    // The kernel's carrier file reads 1 when the link is up and 0 when it is down.
    val carrierPath = "/sys/class/net/$iface/carrier"
    return try {
        val shellHelper = ShellHelper()
        val output = shellHelper.addCmd("cat", carrierPath).execute()

        val first = output.firstOrNull() ?: return null
        val result = first.second
        if (!result.success) return null

        val raw = result.result
        // Takes the first non-blank output line with its trailing newline trimmed.
        val value = raw?.firstOrNull { it.isNotBlank() }?.trim()

        // Anything other than "0" counts as connected, including no readable line.
        when (value) {
            "0" -> false
            "1" -> true
            else -> true
        }
    } catch (e: Exception) {
        Log.e("NetworkUtil", "Error reading $carrierPath: ${e.message}")
        null
    }
}

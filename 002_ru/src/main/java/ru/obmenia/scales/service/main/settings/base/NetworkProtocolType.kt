package ru.obmenia.scales.service.main.settings.base

/**
 * The transport choice shared by the Obmenia and Pos2 protocol settings managers.
 */
enum class NetworkProtocolType {
    UDP, TCP
}

/*
 * Suspending access to Obmenia protocol settings: the UDP port, the network protocol type, group
 * code usage and a minimum monetary unit flag.
 */
package ru.obmenia.scales.service.main.settings.base

import ru.obmenia.scales.service.protocols.msp.UsingGroupCode

interface IObmeniaProtocolSettingsManager {

	suspend fun getObmeniaPortUDP():Int
	/**
	 * The network protocol type has a getter here but no setter.
	 */
	suspend fun getObmeniaNetworkProtocol(): NetworkProtocolType
	suspend fun getUsingGroupCode(): UsingGroupCode
	suspend fun getUsingMinimumMonetaryUnit(): Boolean
	suspend fun setShtrihPortUDP(port:Int)
	suspend fun setUsingGroupCode(usingGroupCode: UsingGroupCode)
	suspend fun setUsingMinimumMonetaryUnit(usingMMU: Boolean)

}

/*
 * Suspending get and set of the Pos2 port and its NetworkProtocolType, either UDP or TCP.
 */
package ru.obmenia.scales.service.main.settings.base

interface IPos2ProtocolSettingsManager {

	suspend fun getPos2Port():Int
	suspend fun getPos2NetworkProtocol(): NetworkProtocolType
	suspend fun setPos2NetworkProtocol(protocol: NetworkProtocolType)
	suspend fun setPos2Port(port: Int)

}

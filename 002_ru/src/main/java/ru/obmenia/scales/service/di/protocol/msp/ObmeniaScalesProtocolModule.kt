/*
 * Dagger module that supplies the MSP network endpoint, the command dispatchers for the MSP and
 * POS2 protocols, and the shared command state handler. The endpoint type is chosen from the
 * protocol setting each time its provider runs. The dispatchers are built from the handler
 * collections held by their holder objects. Only the state handler is singleton-scoped; the other
 * three providers are unscoped, so every injection gets a fresh object.
 */
package ru.obmenia.scales.service.di.protocol.msp

import android.content.Context

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import ru.obmenia.scales.service.main.settings.base.IObmeniaProtocolSettingsManager
import ru.obmenia.scales.service.main.settings.base.NetworkProtocolType
import ru.obmenia.scales.service.protocols.msp.CommandStateHandler
import ru.obmenia.scales.service.protocols.msp.MSPMainCommandHandler
import ru.obmenia.scales.service.protocols.msp.base.IMSPEndPoint
import ru.obmenia.scales.service.protocols.msp.common.MspCommandHandlersHolder
import ru.obmenia.scales.service.protocols.msp.impl.MSPSocketTCPEndPoint
import ru.obmenia.scales.service.protocols.msp.impl.MSPSocketUDPEndPoint
import ru.obmenia.scales.service.protocols.pos2.Pos2CommandHandlersHolder
import ru.obmenia.scales.service.protocols.pos2.Pos2MainCommandHandler

@Module
class ObmeniaScalesProtocolModule {
    // Protocol and port are read from the settings on the IO dispatcher while blocking the caller.
    @Provides
    fun provideEndPoint(obmeniaProtocolSettingsManager: IObmeniaProtocolSettingsManager): IMSPEndPoint =
        runBlocking {
            withContext(Dispatchers.IO) {
                // Because this when is the block's value, it must cover every NetworkProtocolType
                // constant, so a new constant needs a branch here before the module compiles.
                when (obmeniaProtocolSettingsManager.getObmeniaNetworkProtocol()) {
                    NetworkProtocolType.UDP -> MSPSocketUDPEndPoint(obmeniaProtocolSettingsManager.getObmeniaPortUDP())
                    NetworkProtocolType.TCP -> MSPSocketTCPEndPoint(obmeniaProtocolSettingsManager.getObmeniaPortUDP())
                }
            }
        }

    /**
     * Each injection builds a new dispatcher over whatever handlers the holder exposes at that
     * moment.
     */
    @Provides
    fun provideMainHandler(mspHandlersHolder: MspCommandHandlersHolder): MSPMainCommandHandler =
        MSPMainCommandHandler(mspHandlersHolder.handlers)

    @Provides
    fun providePos2MainHandler(handlersHolder: Pos2CommandHandlersHolder): Pos2MainCommandHandler =
        Pos2MainCommandHandler(handlersHolder.handlers)

    /**
     * Singleton, so all consumers share one state handler built from the injected Context.
     */
    @Provides
    @Singleton
    fun provideMSPCommandStateHandler(context: Context): CommandStateHandler =
        CommandStateHandler(context)
}

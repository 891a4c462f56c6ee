package ru.obmenia.scales.service.nativeRemoteService

/**
 * Controls the lifecycle of the local native REST server and gives access to its client.
 */
interface INativeServiceManager {

    /**
     * Client for the server that start() launches.
     */
    val service: IRemoteNativeService
    /**
     * Run server
     *
     * @return true if server started
     */
    fun start(): Boolean

    /**
     * Stop server
     */
    fun stop()

    /**
     * Check is server started
     *
     * @return true if server started
     */
    fun isStarted(): Boolean

}

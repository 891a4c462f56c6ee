package ru.obmenia.scales.service.main

/**
 * Implements suspend () -> Unit, so it can run wherever a suspend lambda step is expected.
 */
internal class OpenCameraStep(
    private val loader: BackgroundServiceLoader
) : suspend () -> Unit {
    override suspend fun invoke() {
        loader.openCamera()
    }
}

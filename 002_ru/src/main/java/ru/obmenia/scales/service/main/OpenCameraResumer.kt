package ru.obmenia.scales.service.main

internal class OpenCameraResumer(private val loader: BackgroundServiceLoader) {
    private var result: Any? = null

    /**
     * Opens the camera through the loader for any result, including null.
     */
    suspend operator fun invoke(result: Any?) {
        this.result = result
        loader.openCamera()
    }
}

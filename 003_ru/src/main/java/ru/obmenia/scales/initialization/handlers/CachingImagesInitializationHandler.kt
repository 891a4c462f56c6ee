/*
 * Caches product images and other app images through Picasso inside one coroutine scope, then
 * polls until every queued fetch has reported back. It first asks the service manager for image
 * priorities and caching settings. It then queues resized fetches for images directly in the
 * products directory when caching is enabled, and unresized fetches for every other image under
 * the app directory. A shared counter rises for each queued fetch and falls in each callback, and
 * the polling loop turns it into progress states.
 */
package ru.obmenia.scales.initialization.handlers

import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import java.io.File
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.domain.DataUrl
import ru.obmenia.scales.extensions.getAllFilesInDirectory
import ru.obmenia.scales.extensions.isImage
import ru.obmenia.scales.initialization.InitializationHandlerBase
import ru.obmenia.scales.initialization.InitializationState
import ru.obmenia.scales.ui.ServiceManager

class CachingImagesInitializationHandler(
    private val serviceManager: ServiceManager,
    private val picasso: Picasso,
) : InitializationHandlerBase() {

    companion object {
        private const val TAG = "CachingImagesInitializationHandler"
    }

    private var cachedCount = 0
    private var allCount = 1
    private var errorMessage = "Image caching error"

    override val currentState: InitializationState get() = InitializationState.CachingImages(cachedCount, allCount)

    override val errorState: InitializationState.Error get() = InitializationState.Error.ErrorString(errorMessage)

    override suspend fun initialize(onStateChanged: (InitializationState) -> Unit): Boolean {
        LoggerApp.debug(TAG, "start caching images")
        val dirProducts = File(Constants.PRODUCTS_PATH)
        var countImages = 0
        val mutex = Mutex()
        return try {

            coroutineScope {
                val callback = object : Callback {
                    override fun onSuccess() {
                        // The decrement runs in a child coroutine of the scope, under the mutex,
                        // so the scope does not finish until these launches do.
                        launch {
                            mutex.withLock {
                                countImages--
                            }
                        }
                    }

                    override fun onError(e: java.lang.Exception?) {
                        countImages--
                        if (e == null) {
                            LoggerApp.error(TAG, "error with load image")
                        } else {
                            LoggerApp.error(TAG, "error with load image", e)
                        }
                    }
                }

                serviceManager.getData(DataUrl.getImageExtensionPriority(), {
                    serviceManager.imagesByPriority = it
                }, null)

                serviceManager.apiRequestImageCachingEnabled {
                    serviceManager.cachingImagesEnabled = it ?: false
                    if (it == true) {
                        serviceManager.apiRequestImageCachingDensity { density ->
                            density?.let {
                                serviceManager.cachingImagesDensity = density
                            }
                        }
                    }
                }

                for (file in dirProducts.listFiles() ?: arrayOf()) {
                    // The caching flag and density are read as they stand when this loop runs; a
                    // height of 0 lets Picasso keep the aspect ratio.
                    if (file.isImage && serviceManager.cachingImagesEnabled) {
                        countImages++
                        picasso.load(file).resize(serviceManager.cachingImagesDensity, 0)
                            .fetch(callback)
                    }
                }
                val allFiles = File(Constants.APP_DIRECTORY_PATH).getAllFilesInDirectory()
                val productFiles = (dirProducts.listFiles() ?: arrayOf()).toSet()
                // Subtracting the set drops files that sit directly in the products directory, so
                // each image is fetched only once; these are fetched at full size whatever the
                // caching flag says.
                for (file in allFiles - productFiles) {
                    if (file.isImage) {
                        countImages++
                        picasso.load(file).fetch(callback)
                    }
                }
                // Local snapshot of the total. With 5 fetches queued and 3 finished, countImages
                // is 2, so progress reads CachingImages(3, 5).
                val allCount = countImages

                while (countImages != 0) {
                    delay(200)
                    onStateChanged(InitializationState.CachingImages(allCount - countImages, allCount))
                }
                // With no images the loop is skipped, and this reports CachingImages(0, 0).
                onStateChanged(InitializationState.CachingImages(allCount - countImages, allCount))
                true
            }
        } catch (e: CancellationException) {
            // Rethrown so cancellation propagates instead of being reported as a failed step.
            throw e
        } catch (e: Exception) {
            // The message is appended with no separator, and the field keeps earlier text across
            // calls.
            errorMessage += e.message ?: ""
            false
        }
    }

    override suspend fun isInitialized() = true
}

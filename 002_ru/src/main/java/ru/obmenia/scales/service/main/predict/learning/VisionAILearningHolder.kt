/*
 * Manages item templates on a Vision-AI recognition device that is reached through the injected
 * prediction holder, and keeps a local JPEG copy of each captured image. Templates can be
 * registered, listed, committed and deleted. Every device operation first requires the holder's
 * current service to be a VisionAIPredictionService whose device is present and initialised.
 * Failures are logged and returned as false, null or an empty list instead of being thrown. commit
 * reads the image count the device reports for the item and saves it with the item code in a
 * pretrained record through the repository.
 */
package ru.obmenia.scales.service.main.predict.learning

import android.graphics.Bitmap
import android.util.Log
import java.io.File
import javax.inject.Inject
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.extensions.saveToFile
import ru.obmenia.scales.common.models.PredictionServiceType
import ru.obmenia.scales.database.model.Pretrained
import ru.obmenia.scales.service.dto.PretrainedDto
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder
import ru.obmenia.scales.service.main.predict.visionAI.VisionAIPredictionService
import ru.obmenia.scales.service.main.predict.visionAI.model.RecognitionItemImage
import ru.obmenia.scales.service.main.predict.visionAI.model.RegisterItemResponse
import ru.obmenia.scales.service.main.predict.visionAI.model.RegisteredItemIDList
import ru.obmenia.scales.service.main.predict.visionAI.sdkDevice.VisionAiSdkDevice
import ru.obmenia.scales.service.repository.base.IPretrainedRepository

class VisionAILearningHolder @Inject constructor(
    private val predictionHolder: IPredictionServiceHolder,
    private val pretrainedRepository: IPretrainedRepository
) {

    /**
     * Cache root shared by the register, delete and clear methods; each item gets a subfolder
     * named by its id, holding one file per image named "<imageID>.jpg".
     */
    private val imagesFolder = File(Constants.OBMENIA_SCALES_CACHE_PATH,"RecognitionLearningImages")

    /**
     * Uses the default, non-REST image sizing; a null device response and a caught failure both
     * give false.
     */
    suspend fun registerItemId(itemId: Int): Boolean {
        return registerItemTemplate(itemId) != null
    }

    /**
     * Asks the device to register one template for the item, then stores the returned base64 image
     * scaled to a fixed width. Any exception, including the service and device checks below, is
     * logged and gives null.
     */
    suspend fun registerItemTemplate(itemId: Int, isRestApiDevice: Boolean = false): RegisterItemResponse? {
        return try {
            val service =
                (if (predictionHolder.service !is VisionAIPredictionService) throw IllegalStateException("The recognition device is not Obmenia Vision-AI") else predictionHolder.service) as VisionAIPredictionService
            if (service.device == null || !service.device!!.isInit) throw IllegalStateException("The recognition device is turned off or not Obmenia Vision-AI")
            val response = service.device!!.registerItemId(itemId.toString())
            if (response?.image != null) {
                val bitmap = VisionAiSdkDevice.parseStringBase64ToBitmap(response.image!!)
                val folderCache = File(imagesFolder, itemId.toString())
                val fileCache = File(folderCache, "${response.imageID}.jpg")
                // If the base64 text cannot be decoded into a bitmap, nothing is written, but the
                // response is still returned.
                bitmap?.let {
                    Log.d("TEST","Подготовка к сохранению картинки: ${fileCache.absolutePath}. w=${bitmap.width} h= ${bitmap.height}")
                    // The image is saved only when the item folder exists or could be created
                    if (folderCache.exists() || folderCache.mkdirs()) {
                        val photoNewSize =
                            if (isRestApiDevice) 600  else 250
                        // Keeps the aspect ratio. Example: a 1000x800 bitmap becomes 250 wide and
                        // 800 * (250 / 1000) = 200 high, saved at quality 50; with isRestApiDevice
                        // it becomes 600x480 at quality 100.
                        val photoNewSizeHeight = (bitmap.height * (photoNewSize.toFloat() / bitmap.width)).toInt()
                        bitmap.saveToFile(
                            fileCache,
                            photoNewSize,
                            photoNewSizeHeight,
                            Bitmap.CompressFormat.JPEG,
                            if (isRestApiDevice) 100  else 50,
                            180f
                        )
                    }
                }
            }
            // Returned whether or not the image was cached, so callers cannot tell from the result
            // if the local copy exists.
            response
        } catch (e: Exception) {
            LoggerApp.error(this.javaClass.simpleName, "Failed to register the product ID $itemId; ${e.message}")
            e.printStackTrace()
            null
        }
    }

    /**
     * When the service is not Vision-AI this returns an empty list without logging; a missing or
     * uninitialised device is logged and also gives an empty list.
     */
    fun registeredItemImages(itemId: Int): List<RecognitionItemImage> {
        return try {
            val service = if (predictionHolder.service !is VisionAIPredictionService) return listOf() else predictionHolder.service as VisionAIPredictionService
            if (service.device == null || !service.device!!.isInit) throw IllegalStateException("The recognition device is turned off or not Obmenia Vision-AI")
            // A null list or null registeredItemIDList from the device gives an empty result.
            val items = service.device?.getRegisteredItemIDList(itemId.toString())?.registeredItemIDList ?: return listOf()
            // Keeps only entries whose itemID equals the requested id. Entries with a null
            // imageList are dropped, and the rest are flattened into one image per id, sorted by
            // imageId descending.
            items.filter {
                it.itemID == itemId.toString()
            }.mapNotNull {
                it.imageList?.map { id ->
                    RecognitionItemImage(id, itemId.toString())
                }
            }.flatten().sortedByDescending {
                it.imageId
            }
        } catch (e: Exception) {
            LoggerApp.error(this.javaClass.simpleName, "Failed to get registered images for the product $itemId; ${e.message}")
            e.printStackTrace()
            listOf()
        }
    }

    /**
     * Returns the device's raw list for the item. The result is null when the service is not
     * Vision-AI, when the device returns nothing, or on any failure.
     */
    fun getRegisteredItemTemplateData(itemId: Int): RegisteredItemIDList? {
        return try {
            if (predictionHolder.service is VisionAIPredictionService) {
                val service = predictionHolder.service as VisionAIPredictionService
                if (service.device == null || !service.device!!.isInit) throw IllegalStateException("The recognition device is turned off or not Obmenia Vision-AI")
                service.device?.getRegisteredItemIDList(itemId.toString())
            } else null
        } catch (e: Exception) {
            LoggerApp.error(this.javaClass.simpleName, "Failed to get item template list for the product $itemId; ${e.message}")
            e.printStackTrace()
            null
        }
    }

    suspend fun commit(itemId: Int): Boolean {
        try {
            if (predictionHolder.service !is VisionAIPredictionService) return false
            val service = predictionHolder.service as VisionAIPredictionService
            if (service.device == null || !service.device!!.isInit) throw IllegalStateException("The recognition device is turned off or not Obmenia Vision-AI")
            if (service.device == null) return true

            val itemIdString = itemId.toString()
            // Read before the device commit; if no entry matches the item, the saved count falls
            // back to 0.
            val countImages = service.device?.getRegisteredItemIDList(itemIdString)
                ?.registeredItemIDList
                ?.firstOrNull {
                    it.itemID == itemIdString
                }?.imageCount

            // The device commit happens before the repository lookup, so a failure below still
            // leaves the item committed on the device while the method returns false.
            service.device!!.commitRegisteredItemID(itemId.toString())
            val dto = PretrainedDto(
                Pretrained(
                    productCode = itemId,
                    number = countImages ?: 0,
                    recognitionType = pretrainedRepository.getRecognitionSystemByType(
                        type = PredictionServiceType.RETAIL_BOOT)!!.id
                )
            )
            pretrainedRepository.save(dto)
        } catch (e: Exception) {
            LoggerApp.error(this.javaClass.simpleName, "Failed to commit the product ID $itemId; ${e.message}")
            e.printStackTrace()
            return false
        }
        // Reached only when the device commit and the repository save both completed without
        // throwing.
        return true
    }

    /**
     * Deletes one image on the device and then its cached file imagesFolder/<itemId>/<img>.jpg.
     * The result is true once both steps run without throwing, even if the file was already
     * absent; it is false for a non-Vision-AI service or on failure.
     */
    fun deleteRegisteredItemIdPic(itemId: Int, img: String): Boolean {
        return try {
            if (predictionHolder.service is VisionAIPredictionService) {
                val service = predictionHolder.service as VisionAIPredictionService
                if (service.device == null || !service.device!!.isInit) throw IllegalStateException("The recognition device is turned off or not Obmenia Vision-AI")
                service.device?.deleteRegisteredItemIdPic(itemId.toString(), img)
                val fileCache = File(File(imagesFolder, "$itemId"), "$img.jpg")
                if (fileCache.exists()) fileCache.delete()
                true
            } else false
        } catch (e: Exception) {
            LoggerApp.error(this.javaClass.simpleName, "Failed to deletion the product ID $itemId, $img; ${e.message}")
            e.printStackTrace()
            false
        }
    }

    /**
     * After the device deletion, the result is whatever deleteItemImages returns for the item's
     * cache folder.
     */
    fun deleteRegisteredItemId(itemId: Int): Boolean {
        return try {
            if (predictionHolder.service is VisionAIPredictionService) {
                val service = predictionHolder.service as VisionAIPredictionService
                if (service.device == null || !service.device!!.isInit) throw IllegalStateException("The recognition device is turned off or not Obmenia Vision-AI")
                service.device?.deleteRegisteredItemId(itemId.toString())
                deleteItemImages(itemId = itemId)
            } else false
        } catch (e: Exception) {
            LoggerApp.error(this.javaClass.simpleName, "Failed to delete the registered item $itemId; ${e.message}")
            e.printStackTrace()
            false
        }
    }

    /**
     * Removes the cached images of every item without contacting the device; an absent folder
     * still counts as success.
     */
    fun clearCacheImages():Boolean {
        return try {
            if (imagesFolder.exists()) imagesFolder.deleteRecursively()
            true
        } catch (e: Exception) {
            LoggerApp.error(this.javaClass.simpleName, "Failed to clear cache images; ${e.message}")
            e.printStackTrace()
            false
        }
    }

    /**
     * Repeats the device check, so the cache folder is removed only while the device is still
     * initialised. The unchecked cast relies on callers having confirmed the service type; a
     * missing folder gives true.
     */
    private fun deleteItemImages(itemId: Int) : Boolean {
        return try {
            val service = predictionHolder.service as VisionAIPredictionService
            if (service.device == null || !service.device!!.isInit) throw IllegalStateException("The recognition device is turned off or not Obmenia Vision-AI")
            val folderCache = File(imagesFolder, "$itemId")
            if (folderCache.exists()) folderCache.deleteRecursively()
            true
        } catch (e: Exception) {
            LoggerApp.error(this.javaClass.simpleName, "Failed to delete item images; ${e.message}")
            e.printStackTrace()
            false
        }
    }
}

/*
 * Teaches the RalbeVio recognition device new products and keeps a local cache of JPEG previews,
 * with one subfolder per item ID. Each public method first checks that the service in
 * IPredictionServiceHolder is a RalbeVioPredictionService whose device is initialized, then calls
 * the device and updates the cache to match. registerItemId captures and stores an image,
 * registeredItemImages lists the stored images, and commit finalizes an item's learning and
 * records its image count in the repository. Errors are caught, logged and returned as false or an
 * empty list rather than thrown.
 */
package ru.obmenia.scales.service.main.predict.learning

import android.graphics.Bitmap
import android.util.Log

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.runBlocking

import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.extensions.saveToFile
import ru.obmenia.scales.common.models.PredictionServiceType
import ru.obmenia.scales.database.model.Pretrained
import ru.obmenia.scales.database.model.RecognitionSystem
import ru.obmenia.scales.service.dto.PretrainedDto
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder
import ru.obmenia.scales.service.main.predict.ralbevio.RalbeVioDevice
import ru.obmenia.scales.service.main.predict.ralbevio.RalbeVioPredictionService
import ru.obmenia.scales.service.repository.base.IPretrainedRepository

class RalbeVioLearningHolder @Inject constructor(
    private val predictionHolder: IPredictionServiceHolder,
    private val pretrainedRepository: IPretrainedRepository
) {

    /**
     * Loaded once in init; if the lookup finds nothing, commit still commits on the device but
     * writes no Pretrained record.
     */
    private var recognitionSystem: RecognitionSystem? = null
    /**
     * Preview cache root; files are stored as <itemId>/<imageID>.jpg.
     */
    private val imagesFolder = File(Constants.OBMENIA_SCALES_CACHE_PATH, "RecognitionLearningImages")

    init {
        // Blocks the constructing thread until the repository lookup for RETAIL_BOOT completes.
        runBlocking {
            recognitionSystem = pretrainedRepository.getRecognitionSystemByType(PredictionServiceType.RETAIL_BOOT)
        }
    }

    /**
     * Returns false only when an exception is thrown; a null device result, an undecodable image
     * or a folder that cannot be created still returns true.
     */
    fun registerItemId(itemId: Int): Boolean {
        try {
            if (predictionHolder.service is RalbeVioPredictionService) {
                val service = predictionHolder.service as RalbeVioPredictionService
                if (service.device != null && service.device!!.isInit()) {
                    val registerItemId = service.device!!.registerItemId(itemId.toString())
                    registerItemId?.let {
                        val encodedImg = it.image
                        val img = RalbeVioDevice.parseStringBase64ToBitmap(encodedImg)
                        val folderPlu = File(imagesFolder,itemId.toString())
                        val imgFile = File(folderPlu,"${it.imageID}.jpg")
                        img?.apply {
                            Log.d("TEST","Подготовка к сохранению картинки: ${imgFile.absolutePath}. w=${width} h= $height")
                            // The preview is saved only if the item folder already exists or
                            // mkdirs succeeds.
                            if(folderPlu.exists() || folderPlu.mkdirs()) {
                                // Scale down to a width of 250 px, keeping the aspect ratio
                                val width = 250
                                // Height keeps the aspect ratio, truncated toward zero: a 1280x720
                                // frame gives 720 * (250 / 1280) = 140.625, saved as 250x140.
                                val height = (this.height * (width.toFloat() / this.width.toFloat())).toInt()
                                saveToFile(imgFile,
                                    width, height,
                                    Bitmap.CompressFormat.JPEG, 50, 180f)
                            }
                        }
                    }
                } else
                    throw IllegalStateException("The recognition device is turned off or not RalbeVio")
            } else
                throw IllegalStateException("The recognition device is not RalbeVio")
            return true
        } catch (e: Exception) {
            LoggerApp.error(this::class.java.simpleName, "Failed to register the product ID $itemId; ${e.message}")
            e.printStackTrace()
        }
        return false
    }

    /**
     * Returns the item's images in descending imageId order, or an empty list when the service is
     * not RalbeVio, the device is not ready, or the device call fails.
     */
    fun registeredItemImages(itemId: Int): List<RalbeVioDevice.Companion.RecognitionItemImage> {
        try {
            // For a non-RalbeVio service, this returns an empty list without logging.
            if (predictionHolder.service is RalbeVioPredictionService) {
                val service = predictionHolder.service as RalbeVioPredictionService
                if (service.device != null && service.device!!.isInit()) {
                    // Item IDs are compared as strings, so every matching entry is merged; a null
                    // list or a null imageList adds nothing.
                    return service.device?.getRegisteredItemIDList()?.registeredItemIDList?.filter {
                           it.itemID==itemId.toString()
                    }?.flatMap { item -> item.imageList?.map { RalbeVioDevice.Companion.RecognitionItemImage(it,itemId.toString()) } ?: listOf() }?.sortedByDescending { it.imageId } ?: listOf()
                } else
                    throw IllegalStateException("The recognition device is turned off or not RalbeVio")
            }
        } catch (e: Exception) {
            LoggerApp.error(this::class.java.simpleName, "Failed to get registered images for the product $itemId; ${e.message}")
            e.printStackTrace()
        }
        return listOf()
    }

    suspend fun commit(itemId: Int): Boolean {
        try {
            if (predictionHolder.service is RalbeVioPredictionService) {
                val service = predictionHolder.service as RalbeVioPredictionService
                if (service.device != null && service.device!!.isInit()) {
                    // Read the image count before committing.
                    val itemsInLearning = service.device!!.getRegisteredItemIDList()?.registeredItemIDList
                    val imagesCount =
                        itemsInLearning?.firstOrNull { it.itemID == itemId.toString() }?.imageCount
                    service.device!!.commitRegisteredItemID(itemId.toString())
                    // The result of deleteItemImages is ignored, so commit can return true even if
                    // the local previews were not removed.
                    deleteItemImages(itemId)
                    // The save runs only after the device commit succeeds, because an exception
                    // from the device skips it.
                    recognitionSystem?.let {
                        val dto = PretrainedDto(Pretrained(
                            itemId,
                            imagesCount ?: 0,
                            it.id))
                        pretrainedRepository.save(dto)
                    }

                } else
                    throw IllegalStateException("The recognition device is turned off or not RalbeVio")
            } else
                return false
            return true
        } catch (e: Exception) {
            LoggerApp.error(this::class.java.simpleName, "Failed to commit the product ID $itemId; ${e.message}")
            e.printStackTrace()
        }
        return false
    }

    /**
     * img is used both as the device image ID and as the preview file name.
     */
    fun deleteRegisteredItemIdPic(itemId: Int, img: String): Boolean {
        try {
            if (predictionHolder.service is RalbeVioPredictionService) {
                val service = predictionHolder.service as RalbeVioPredictionService
                if (service.device != null && service.device!!.isInit()) {
                    service.device!!.deleteRegisteredItemIdPic(itemId.toString(),img)
                    val folderPlu = File(imagesFolder,itemId.toString())
                    val imgFile = File(folderPlu,"${img}.jpg")
                    // A missing preview file is not an error, and the result of delete is not
                    // checked.
                    if(imgFile.exists()) {
                        imgFile.delete()
                    }
                } else
                    throw IllegalStateException("The recognition device is turned off or not RalbeVio")
                // Returns true once the device call succeeds, whether or not a local file was
                // removed.
                return true
            }
        } catch (e: Exception) {
            LoggerApp.error(this::class.java.simpleName, "Failed to deletion the product ID $itemId, $img; ${e.message}")
            e.printStackTrace()
        }
        return false
    }

    /**
     * After the device deletion succeeds, the result depends only on the local folder cleanup.
     */
    fun deleteRegisteredItemId(itemId: Int): Boolean {
        try {
            if (predictionHolder.service is RalbeVioPredictionService) {
                val service = predictionHolder.service as RalbeVioPredictionService
                if (service.device != null && service.device!!.isInit()) {
                    service.device!!.deleteRegisteredItemId(itemId.toString())
                    return deleteItemImages(itemId)
                } else
                    throw IllegalStateException("The recognition device is turned off or not RalbeVio")
            }
        } catch (e: Exception) {
            LoggerApp.error(this::class.java.simpleName, "Failed to delete the registered item $itemId; ${e.message}")
            e.printStackTrace()
        }
        return false
    }



    /**
     * Called only after the caller has confirmed that the service is a RalbeVioPredictionService;
     * it checks the device state again before touching the disk.
     */
    private fun deleteItemImages(itemId: Int) : Boolean {
        try {
            val service = predictionHolder.service as RalbeVioPredictionService
            if (service.device != null && service.device!!.isInit()) {
                val folderPlu = File(imagesFolder,itemId.toString())
                // An absent folder counts as success, and the result of deleteRecursively is not
                // checked.
                if(folderPlu.exists()) {
                    folderPlu.deleteRecursively()
                }
            } else
                throw IllegalStateException("The recognition device is turned off or not RalbeVio")
            return true
        } catch (e: Exception) {
            LoggerApp.error(this::class.java.simpleName, "Failed to delete item images; ${e.message}")
            e.printStackTrace()
        }
        return false
    }

}

/*
 * Drives product registration for recognition learning on a RalbeVio device reached through the
 * injected prediction holder, and keeps a local copy of each registered image under a cache
 * folder. Each public method checks that the holder's current service is a RalbeVioPrediction
 * whose device is non-null and initialized, then calls the device and updates files laid out as
 * imagesFolder/<itemId>/<imageID>.jpg. registerItemId writes a downscaled JPEG of the returned
 * image, deleteRegisteredItemIdPic removes one such file, and commit and deleteRegisteredItemId
 * clear the item's whole folder through deleteItemImages. Every public method catches any
 * Exception, logs it and returns false or an empty list.
 */
package ru.obmenia.scales.service.main.ralbeVioLearning

import android.graphics.Bitmap
import android.util.Log
import java.io.File
import javax.inject.Inject
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.extensions.saveToFile
import ru.obmenia.scales.service.main.predict.IPredictionServiceHolder
import ru.obmenia.scales.service.main.predict.ralbevio.RalbeVioDevice
import ru.obmenia.scales.service.main.predict.ralbevio.RalbeVioPrediction

class RalbeVioLearningHolder @Inject constructor(private val predictionHolder: IPredictionServiceHolder) {
    /**
     * Root of the local image copies; each item gets a subfolder named by its numeric id.
     */
    private val imagesFolder = File(Constants.OBMENIA_SCALES_CACHE_PATH, "RecognitionLearningImages")

    fun registerItemId(itemId: Int): Boolean = try {
        // Unlike the other methods, a non-RalbeVio service is thrown and logged here rather than
        // just returning false.
        if (predictionHolder.service !is RalbeVioPrediction) {
            throw IllegalStateException("The recognition device is not RalbeVio")
        }
        // A null or uninitialized device throws here, and the catch below turns that into false.
        if ((predictionHolder.service as RalbeVioPrediction).device == null || !(predictionHolder.service as RalbeVioPrediction).device!!.isInit) {
            throw IllegalStateException("The recognition device is turned off or not RalbeVio")
        }

        ((predictionHolder.service as RalbeVioPrediction).device!!.registerItemId(
            itemId.toString()
        ))?.also { registeredItem ->
            val bitmap = RalbeVioDevice.parseStringBase64ToBitmap(registeredItem.image)
            // Paths come from the item id and the device's imageID, e.g. item 42 with image abc
            // gives RecognitionLearningImages/42/abc.jpg.
            val folderForImage = File(imagesFolder, itemId.toString())
            val fileForImage = File(folderForImage, "${registeredItem.imageID}.jpg")
            // Returns true even when the device returns null or the image fails to decode, because
            // then nothing is saved and no exception is thrown.
            if (bitmap != null) {
                Log.d("TEST", "Подготовка к сохранению картинки: ${fileForImage.absolutePath}. w=${bitmap.width} h= ${bitmap.height}")
                // If the folder is absent and mkdirs fails, the image is skipped without an error.
                if (folderForImage.exists() || folderForImage.mkdirs()) {
                    val width = 250
                    // Keeps the aspect ratio at a fixed width of 250, e.g. a 1000x800 bitmap gives
                    // a factor of 0.25 and a height of 200; the Float conversion keeps the integer
                    // division from truncating the factor to 0.
                    val height = (bitmap.height * (width / bitmap.width.toFloat())).toInt()
                    Log.d("TEST", "Вызов сохранения картинки")
                    bitmap.saveToFile(fileForImage, width, height, Bitmap.CompressFormat.JPEG, 50, 180f)
                }
            }
        }
        true
    } catch (e: Exception) {
        LoggerApp.error(
            javaClass.simpleName,
            "Failed to register the product ID $itemId; ${e.message}"
        )
        e.printStackTrace()
        false
    }

    /**
     * Returns an empty list when the service is not RalbeVio, when no entry matches, or on any
     * error.
     */
    fun registeredItemImages(itemId: Int): List<RalbeVioDevice.Companion.RecognitionItemImage> = try {
        // Unlike registerItemId, a non-RalbeVio service returns an empty list here without
        // logging.
        if (predictionHolder.service is RalbeVioPrediction) {
            if ((predictionHolder.service as RalbeVioPrediction).device == null || !(predictionHolder.service as RalbeVioPrediction).device!!.isInit) {
                throw IllegalStateException("The recognition device is turned off or not RalbeVio")
            }

            (predictionHolder.service as RalbeVioPrediction).device?.registeredItemIDList?.registeredItemIDList
                ?.filter { it.itemID == itemId.toString() }
                ?.mapNotNull {
                    // Entries with a null imageList are dropped by mapNotNull, and the rest are
                    // flattened into one list sorted by imageId in descending order.
                    it.imageList?.map { id ->
                        RalbeVioDevice.Companion.RecognitionItemImage(
                            imageId = id,
                            itemId = itemId.toString()
                        )
                    }
                }?.flatten()?.sortedByDescending { it.imageId } ?: listOf()
        } else {
            listOf()
        }
    } catch (e: Exception) {
        LoggerApp.error(
            javaClass.simpleName,
            "Failed to get registered images for the product $itemId; ${e.message}"
        )
        e.printStackTrace()
        listOf()
    }

    fun commit(itemId: Int): Boolean = try {
        // A non-RalbeVio service returns false without logging.
        if (predictionHolder.service is RalbeVioPrediction) {
            if ((predictionHolder.service as RalbeVioPrediction).device == null || !(predictionHolder.service as RalbeVioPrediction).device!!.isInit) {
                throw IllegalStateException("The recognition device is turned off or not RalbeVio")
            }
            (predictionHolder.service as RalbeVioPrediction).device?.commitRegisteredItemID(itemId.toString())
            // Runs only if the device commit did not throw, so a failed commit leaves the local
            // images in place; the result of the deletion is ignored and commit still returns
            // true.
            deleteItemImages(itemId = itemId)
            true
        } else {
            false
        }
    } catch (e: Exception) {
        LoggerApp.error(
            javaClass.simpleName,
            "Failed to commit the product ID $itemId; ${e.message}"
        )
        e.printStackTrace()
        false
    }

    /**
     * img is the image id, which matches the file name that registerItemId saved.
     */
    fun deleteRegisteredItemIdPic(itemId: Int, img: String): Boolean = try {
        if (predictionHolder.service is RalbeVioPrediction) {
            if ((predictionHolder.service as RalbeVioPrediction).device == null || !(predictionHolder.service as RalbeVioPrediction).device!!.isInit) {
                throw IllegalStateException("The recognition device is turned off or not RalbeVio")
            }

            (predictionHolder.service as RalbeVioPrediction).device?.deleteRegisteredItemIdPic(
                itemId.toString(),
                img
            )
            // The local file is removed only after the device call returns without throwing.
            val fileForImage = File(File(imagesFolder, itemId.toString()), "$img.jpg")
            // A missing local file is not an error, and the result of delete is ignored.
            if (fileForImage.exists()) fileForImage.delete()
            true
        } else {
            false
        }
    } catch (e: Exception) {
        LoggerApp.error(
            javaClass.simpleName,
            "Failed to deletion the product ID $itemId, $img; ${e.message}"
        )
        e.printStackTrace()
        false
    }

    fun deleteRegisteredItemId(itemId: Int): Boolean = try {
        if (predictionHolder.service is RalbeVioPrediction) {
            if ((predictionHolder.service as RalbeVioPrediction).device == null || !(predictionHolder.service as RalbeVioPrediction).device!!.isInit) {
                throw IllegalStateException("The recognition device is turned off or not RalbeVio")
            }

            (predictionHolder.service as RalbeVioPrediction).device?.deleteRegisteredItemId(itemId.toString())
            // Unlike commit, this returns the result of deleteItemImages, so a failed local
            // cleanup reports false even though the device deletion went through.
            deleteItemImages(itemId = itemId)
        } else {
            false
        }
    } catch (e: Exception) {
        LoggerApp.error(
            javaClass.simpleName,
            "Failed to delete the registered item $itemId; ${e.message}"
        )
        e.printStackTrace()
        false
    }

    /**
     * Casts without checking, so a non-RalbeVio service throws ClassCastException, which is
     * caught and returns false.
     */
    private fun deleteItemImages(itemId: Int): Boolean = try {
        // Repeats the device check, so the folder is kept when the device is off.
        if ((predictionHolder.service as RalbeVioPrediction).device == null || !(predictionHolder.service as RalbeVioPrediction).device!!.isInit) {
            throw IllegalStateException("The recognition device is turned off or not RalbeVio")
        }
        val folderForImage = File(imagesFolder, itemId.toString())
        // The return value of deleteRecursively is ignored, so true is returned even if only some
        // files were removed.
        if(folderForImage.exists()){
            folderForImage.deleteRecursively()
        }
        true
    } catch (e: Exception) {
        LoggerApp.error(
            javaClass.simpleName,
            "Failed to delete item images; ${e.message}"
        )
        e.printStackTrace()
        false
    }
}

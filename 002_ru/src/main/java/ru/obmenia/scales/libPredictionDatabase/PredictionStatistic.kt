/*
 * Stores prediction records and answers statistics queries on them. Each prediction can also save
 * a reduced JPEG into a picture folder named after its day. Database work goes through one
 * PredictionStatisticRepository built from the holder at construction, and every query maps the
 * rows it returns to StatisticDailyPredictionDto. The shared config (picture path, days to keep,
 * image size limit) is read on every call, so the config last passed to setConfig applies.
 * imageFolderFormat names the day folders when images are written and parses those names back when
 * old folders are removed, so both sides must keep the same pattern.
 */
package ru.obmenia.scales.libPredictionDatabase

import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import ru.obmenia.scales.common.extensions.addMonth
import ru.obmenia.scales.common.extensions.saveToFile
import ru.obmenia.scales.common.extensions.setMinDayOfMonth
import ru.obmenia.scales.common.extensions.setMinTime
import ru.obmenia.scales.common.models.ConfirmationSource
import ru.obmenia.scales.libPredictionDatabase.db.PredictionDatabase
import ru.obmenia.scales.libPredictionDatabase.db.PredictionStatisticRepository
import ru.obmenia.scales.libPredictionDatabase.db.model.Prediction
import ru.obmenia.scales.libPredictionDatabase.db.model.PredictionDaily
import ru.obmenia.scales.libPredictionDatabase.db.model.PredictionMonthly
import ru.obmenia.scales.libPredictionDatabase.db.model.PredictionYearly
import ru.obmenia.scales.libPredictionDatabase.db.model.Product
import ru.obmenia.scales.libPredictionDatabase.dto.StatisticDailyPredictionDto

class PredictionStatistic internal constructor(
    private var databaseInstance: PredictionDatabaseHolder,
    private val appContext: Context,
) : IPredictionStatistic {

    /**
     * Starts with default values until setConfig replaces it. Both image cleanup methods only look
     * under the current pathToPicturesFolder, so folders written under an earlier path are no
     * longer counted or removed.
     */
    private var config = PredictionStatisticConfig()

    /**
     * The same eight-digit day pattern is used to build folder names in addPrediction and to parse
     * them in deleteOlderImages.
     */
    private val imageFolderFormat:SimpleDateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
    private var repository:PredictionStatisticRepository = PredictionStatisticRepository(databaseInstance)

    override fun setConfig(config: PredictionStatisticConfig) {
        this.config = config
    }

    /**
     * The image is written before the database insert, and a failed folder creation skips only the
     * image, never the insert. The returned Long is whatever the repository's addPrediction
     * returns. Files are named sessionId, a dash, then date.time in milliseconds, so one session
     * can hold several images with distinct timestamps.
     */
    override suspend fun addPrediction(sessionId: String, items: List<PredictionProduct>, date: Date, duration: Int, img: Bitmap?, confirmationSource: ConfirmationSource): Long {
        val startTime = System.currentTimeMillis()
        img?.let {
            // a reduced copy of the picture, 320 px wide, goes into a folder per day
            val dirPath = config.pathToPicturesFolder + "/" + imageFolderFormat.format(date)
            val dirPathFile = File(dirPath)
            val saveFile = File(dirPathFile, "$sessionId-${date.time}.jpg")
            // The short-circuit means mkdirs runs only when the folder is missing, and the image
            // is written only if the folder exists afterwards.
            if (dirPathFile.exists() || dirPathFile.mkdirs()) {
                val width = 320
                // Height keeps the aspect ratio at a fixed width of 320. For example, a 1280x960
                // bitmap gives a factor of 0.25, so the result is 320x240 at JPEG quality 50.
                val height = (it.height * (width.toFloat() / it.width)).toInt()
                it.saveToFile(saveFile, width, height, Bitmap.CompressFormat.JPEG, 50)
            }
        }

        // db

        return repository.addPrediction(sessionId, items, duration, date, confirmationSource).also {
            // The measured time covers both the image encoding and the database insert. It is
            // logged under the tag TEST.
            val elapsedTime = System.currentTimeMillis() - startTime
            Log.i("TEST", getTimeStringByMilliseconds(elapsedTime))
        }
    }

    /**
     * Parameter order is swapped for the repository call: code comes first, then sessionId.
     */
    override  suspend fun confirmPrediction(sessionId: String, code: Int) {
        repository.confirm(code,sessionId)
    }

    override suspend fun clearEmptyProducts()
    {
        repository.clearEmptyProducts()
    }

    override suspend fun deleteOlderPredictions(date: Date) {
        repository.deleteOlderPredictions(date)
    }

    /**
     * The cutoff is the current moment minus numberOfDaysOfPredictions days, keeping the current
     * time of day rather than midnight. For example, with 30 days, a row stored 30 days ago but
     * earlier in the day falls before the cutoff.
     */
    override suspend fun deleteOlderPredictions() {
        val dateToDeleteBefore = Calendar.getInstance().apply {
            time = Date()
            add(Calendar.DAY_OF_MONTH, -this@PredictionStatistic.config.numberOfDaysOfPredictions)
        }

        deleteOlderPredictions(dateToDeleteBefore.time)
    }

    override suspend fun deleteOlderDailyPrediction(date: Date) {
        repository.deleteOlderDailyPrediction(date)
    }

    /**
     * Uses a fixed 365 days, independent of the config.
     */
    override suspend fun deleteOlderDailyPrediction() {
        val dateToDeleteBefore = Calendar.getInstance().apply {
            time = Date()
            add(Calendar.DAY_OF_MONTH, -365)
        }
        deleteOlderDailyPrediction(dateToDeleteBefore.time)
    }

    override suspend fun deleteOlderMonthlyPrediction(date: Date) {
        repository.deleteOlderMonthlyPrediction(date)
    }

    /**
     * Monthly rows also use a fixed 365-day cutoff measured from now.
     */
    override suspend fun deleteOlderMonthlyPrediction() {
        val dateToDeleteBefore = Calendar.getInstance().apply {
            time = Date()
            add(Calendar.DAY_OF_MONTH, -365)
        }
        deleteOlderMonthlyPrediction(dateToDeleteBefore.time)
    }

    override suspend fun deleteOlderYearlyPrediction(date: Date) {
        repository.deleteOlderYearlyPrediction(date)
    }

    /**
     * Yearly rows are kept for five calendar years back from now.
     */
    override suspend fun deleteOlderYearlyPrediction() {
        val dateToDeleteBefore = Calendar.getInstance().apply {
            time = Date()
            add(Calendar.YEAR, -5)
        }
        deleteOlderYearlyPrediction(dateToDeleteBefore.time)
    }

    /**
     * Only direct subfolders whose names are exactly eight digits are considered. A folder's
     * parsed date is midnight of its day, while the cutoff keeps the current time of day. So a
     * folder dated exactly numberOfDaysOfPredictions days ago is normally removed too.
     */
    override suspend fun deleteOlderImages() {
        var startFolderPath:String = config.pathToPicturesFolder

        val dateToDeleteBefore = Calendar.getInstance().apply {
            time = Date()
            add(Calendar.DAY_OF_MONTH, -this@PredictionStatistic.config.numberOfDaysOfPredictions)
        }

        val startFolder = File(startFolderPath)

        if (!startFolder.exists() || !startFolder.isDirectory) {
            return
        }

        val datePattern = Regex("\\d{8}")

        val dateFolders = startFolder.listFiles { file ->
            file.isDirectory && file.name.matches(datePattern)
        }

        dateFolders?.forEach { folder ->
            val dateStr = folder.name
            val folderDate = imageFolderFormat.parse(dateStr)
            if (folderDate != null && folderDate.before(dateToDeleteBefore.time)) {

                // The folder's own entries are deleted first because File.delete cannot remove a
                // directory that still has contents. Only direct entries are handled.
                folder.listFiles()?.forEach { file ->
                    file.delete()
                }
                folder.delete()
            }
        }
    }
    suspend fun getImages()
    {

    }

    /**
     * Each direct subfolder's direct files are summed. If the total exceeds imagesSizeMb
     * megabytes, images are deleted from the smallest folders first until the total is within the
     * limit. For example, with a limit of 1 MB (1,048,576 bytes) and folders A of 300 KB and B of
     * 900 KB, all of A's images are deleted and A is removed. The total is then 900 KB, and the
     * method returns.
     */
    override suspend fun deleteImagesBySize() {
        var startFolderPath:String = config.pathToPicturesFolder
        val rootDir = File(startFolderPath)
        // Megabytes are converted to bytes by 1024 * 1024. For example, 50 gives 52,428,800.
        val maxFolderSizeBytes = config.imagesSizeMb * 1024 * 1024
        // A missing or unreadable root folder makes listFiles return null, so the method returns
        // without doing anything.
        val rootFiles = rootDir.listFiles() ?: return
        val folders = LinkedHashMap<String, Long>()
        for (folder in rootFiles) {
            if (folder.isDirectory) {
                folders[folder.name] = folder.calculateFolderSize()
            }
        }

        var currentTotalSize = folders.values.sum()
        val imageExtensions = listOf("jpeg", "png", "jpg")

        if (currentTotalSize > maxFolderSizeBytes) {
            // Folders are ordered by size only, smallest first, not by the date in their names.
            // Folders of equal size keep the order in which listFiles returned them.
            val sortedFolders = folders.entries.sortedBy { it.value }
            for ((folderName, folderSize) in sortedFolders) {
                val folder = File(startFolderPath, folderName)
                var remainingFolderSize = folderSize
                // Only jpeg, png and jpg files are deleted, with the extension matched
                // case-insensitively. Other files still count toward a folder's size, so such a
                // folder never reaches zero. Once its images run out, the loop simply goes on to
                // the next folder.
                val images = folder.listFiles()?.filter { it.extension.lowercase() in imageExtensions } ?: continue
                for (image in images) {
                    // the size can only be read while the file still exists
                    val imageSize = image.length()
                    if (image.isFile && image.delete()) {
                        remainingFolderSize -= imageSize
                        folders[folderName] = remainingFolderSize
                        currentTotalSize -= imageSize
                        // Once a folder's counted size reaches zero, it is removed and, unless the
                        // total is already within the limit, the loop moves on to the next folder.
                        if ((folders[folderName] ?: 0L) <= 0) {
                            folder.delete()
                            if (currentTotalSize <= maxFolderSizeBytes) {
                                return
                            }
                            break
                        }
                        // The total is checked after every deleted image, so a folder can be left
                        // partly emptied once the limit is met.
                        if (currentTotalSize <= maxFolderSizeBytes) {
                            return
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds up the lengths of direct files only. Subfolders add nothing, and an unreadable folder
     * counts as 0.
     */
    private fun File.calculateFolderSize(): Long {
        var size = 0L
        this.listFiles()?.forEach { file ->
            if (file.isFile) {
                size += file.length()
            }
        }
        return size
    }

    /**
     * Calls the repository's daily query by product code without a date range. The rows are
     * converted the same way as in the ranged queries.
     */
    override suspend fun getPredictionsAtProductCode(code: Int): List<StatisticDailyPredictionDto> {
       val list = repository.getDailyPredictionsAtProductCode(code).map {
            StatisticDailyPredictionDto.convert(it)
        }
        return list
    }

    override suspend fun getProductById(id: Long): Product {
        return repository.getProductById(id)
    }

    override suspend fun getDailyPredictionsAtProductCode(
        code: Int,
        from: Date,
        to: Date
    ): List<StatisticDailyPredictionDto> {
        return repository.getDailyPredictionsAtProductCode(code, from, to).map {
            StatisticDailyPredictionDto.convert(it)
        }
    }

    override suspend fun getMonthlyPredictionsAtProductCode(
        code: Int,
        from: Date,
        to: Date
    ): List<StatisticDailyPredictionDto> {
        return repository.getMonthlyPredictionAtProductCode(code, from, to).map {
            StatisticDailyPredictionDto.convert(it)
        }
    }

    override suspend fun getYearlyPredictionsAtProductCode(
        code: Int,
        from: Date,
        to: Date
    ): List<StatisticDailyPredictionDto> {
        return repository.getYearlyPredictionAtProductCode(code, from, to).map {
            StatisticDailyPredictionDto.convert(it)
        }
    }

    /**
     * Only the holder is told to update. The repository created at construction still refers to
     * the same holder object.
     */
    override fun updateDatabase() {
        databaseInstance.updateInstance()
    }

    override suspend fun getPredictionsByDates(from: Date, to: Date) : List<StatisticDailyPredictionDto>
    {
        return repository.getDailyPredictionsByDates(from, to).map {
            StatisticDailyPredictionDto.convert(it)
        }
    }

    /**
     * The aggregated queries return the repository's PredictionSumWithProduct rows directly, with
     * no DTO conversion.
     */
    override suspend fun getAggregatedDailyPredictions(code: Int, from: Date, to: Date): List<PredictionSumWithProduct> {
        return repository.getAggregatedDailyPredictions(code, from, to)
    }

    override suspend fun getAggregatedDailyPredictions(from: Date, to: Date): List<PredictionSumWithProduct>  {
        return repository.getAggregatedDailyPredictions(from, to)
    }

    override suspend fun getAggregatedMonthlyPredictions(code: Int, from: Date, to: Date): List<PredictionSumWithProduct>
    {
        return repository.getAggregatedMonthlyPredictions(code, from, to)
    }

    override suspend fun getAggregatedMonthlyPredictions(from: Date, to: Date): List<PredictionSumWithProduct>
    {
        return repository.getAggregatedMonthlyPredictions(from, to)
    }

    override suspend fun getAggregatedYearlyPredictions(code: Int, from: Date, to: Date): List<PredictionSumWithProduct>
    {
        return repository.getAggregatedYearlyPredictions(code, from, to)
    }

    override suspend fun getAggregatedYearlyPredictions(from: Date, to: Date): List<PredictionSumWithProduct>
    {
        return repository.getAggregatedYearlyPredictions(from, to)
    }

    /**
     * Splits milliseconds into hours (wrapping at 24), minutes, seconds and milliseconds. For
     * example, 3,723,456 ms gives "1h. 2m. 3s. 456ms. ". For any non-negative input every part is
     * at least 0, so all four parts are always appended.
     */
    private fun getTimeStringByMilliseconds(milliseconds: Long): String {
        val hours = (milliseconds / (1000 * 60 * 60) % 24)
        val minutes = (milliseconds / (1000 * 60) % 60)
        val seconds = (milliseconds / 1000 % 60)
        val ms = (milliseconds % 1000)

        var result = ""
        if (hours >= 0) result += "${hours}h. "
        if (minutes >= 0) result += "${minutes}m. "
        if (seconds >= 0) result += "${seconds}s. "
        if (ms >= 0) result += "${ms}ms. "
        return result
    }

    /**
     * Calls clearDatabase, which asks the repository to clear all products. It then inserts
     * numberOfProducts products, using each code as its id. Next it inserts one daily row per
     * product per day, one monthly row per product for 12 months, and one yearly row per product
     * for 2 years. Finally it times and logs testAvgTop1. With the defaults this makes 730,000
     * daily rows. The top counts are drawn independently of weightingsCount.
     */
    suspend fun clearDatabaseAndInsertTestDataQuickly(numberOfProducts: Int = 2000,
                                                      numberOfRecognitionsPerDay: Int = 6000, numberOfDays: Int = 365){
        clearDatabase() //clear all exist products

        var time = System.currentTimeMillis()

        //add products

        var allProducts = mutableListOf<Product>()
        for (productCode in 1..numberOfProducts) {
            allProducts.add(Product(productCode.toLong(), productCode, "productName$productCode"))
        }

        time = System.currentTimeMillis()

        databaseInstance.productDao.insertAll(allProducts)       
        for (day in 1..numberOfDays) {
            var allPredictionDaily = mutableListOf<PredictionDaily>()
            val calendar = Calendar.getInstance()
            calendar.time = Date().setMinTime()
            // The day offset runs from numberOfDays - 1 days back (day 1) up to 0 (the last day),
            // starting from the date returned by setMinTime.
            calendar.add(Calendar.DAY_OF_MONTH, -numberOfDays + day)

            for (productCode in 1..numberOfProducts) {
                val date = calendar.time    
                // With the default of 6000, weightingsCount ranges from 6 to 36,000 in steps of 6.
                val count: Int = (1..numberOfRecognitionsPerDay).random() * 6
                allPredictionDaily.add(
                    PredictionDaily(
                        id = 0, date = date, productId = productCode.toLong(), weightingsCount = count,
                        top1Count = (1..numberOfRecognitionsPerDay).random(),
                        top2Count = (1..numberOfRecognitionsPerDay).random(),
                        top3Count = (1..numberOfRecognitionsPerDay).random(),
                        top4Count = (1..numberOfRecognitionsPerDay).random(),
                        top5Count = (1..numberOfRecognitionsPerDay).random()
                    )
                )
            } 
            time = System.currentTimeMillis()

            val resultsPredictionDaily = databaseInstance.predictionDailyDao.insertAll(allPredictionDaily)   
        } 
        for (month in 0..11) {
            val calendar = Calendar.getInstance()
            // Each month's base date comes from the setMinTime, setMinDayOfMonth and
            // addMonth(month - 12) chain. It is then moved forward by month days, so month 0 keeps
            // its base day and month 11 lands eleven days later than its own base.
            calendar.time = Date().setMinTime().setMinDayOfMonth().addMonth(month - 12)
            calendar.add(Calendar.DAY_OF_MONTH, month)
            var allPredictionMonthly = mutableListOf<PredictionMonthly>()
            for (productCode in 1..numberOfProducts) {
                val date = calendar.time
                // Monthly counts scale the daily range by 30 and then by 6, and the top counts by
                // 30.
                val count: Int = (1..numberOfRecognitionsPerDay).random() * 30 * 6
                allPredictionMonthly.add(
                    PredictionMonthly(
                        id = 0, date = date, productId = productCode.toLong(), weightingsCount = count,
                        top1Count = (1..numberOfRecognitionsPerDay).random() * 30,
                        top2Count = (1..numberOfRecognitionsPerDay).random() * 30,
                        top3Count = (1..numberOfRecognitionsPerDay).random() * 30,
                        top4Count = (1..numberOfRecognitionsPerDay).random() * 30,
                        top5Count = (1..numberOfRecognitionsPerDay).random() * 30
                    )
                )
            }
            val resultsPredictionMonthly = databaseInstance.predictionMonthlyDao.insertAll(allPredictionMonthly)  
        } 
        for (year in 1..2) {
            var allPredictionYearly = mutableListOf<PredictionYearly>()
            val calendar = Calendar.getInstance()
            calendar.time = Date().setMinTime()
            // year - 2 gives offsets of -1 and 0 years from the setMinTime date, so yearly rows
            // are stored for last year and this year.
            calendar.add(Calendar.YEAR, year - 2)
            for (productCode in 1..numberOfProducts) {
                val date = calendar.time
                // Yearly counts scale the monthly factors by a further 12.
                val count: Int = (1..numberOfRecognitionsPerDay).random() * 30 * 6 * 12
                allPredictionYearly.add(
                    PredictionYearly(
                        id = 0, date = date, productId = productCode.toLong(), weightingsCount = count,
                        top1Count = (1..numberOfRecognitionsPerDay).random() * 30 * 12,
                        top2Count = (1..numberOfRecognitionsPerDay).random() * 30 * 12,
                        top3Count = (1..numberOfRecognitionsPerDay).random() * 30 * 12,
                        top4Count = (1..numberOfRecognitionsPerDay).random() * 30 * 12,
                        top5Count = (1..numberOfRecognitionsPerDay).random() * 30 * 12
                    )
                )
            }
            val resultsPredictionYearly = databaseInstance.predictionYearlyDao.insertAll(allPredictionYearly)    
        }   
        val selectStartTime = System.currentTimeMillis()

        val avg = databaseInstance.predictionDailyDao.testAvgTop1() 

        val elapsedTime = System.currentTimeMillis() - selectStartTime
        Log.i("TEST", "result = ${avg}: время: ${getTimeStringByMilliseconds(elapsedTime)}")
    } 

    private suspend fun getDailyPredictionsForDate(from: Date, to: Date): List<PredictionDaily> {
        return repository.getDailyPredictionsByDates(from, to) 
    }

    /**
     * The window runs from the given date to the same moment one day later. Whether the end is
     * inclusive depends on the repository query.
     */
    private suspend fun getPredictionsForDate(date: Date): List<Prediction> {  
        val nextDate = Calendar.getInstance().apply {
            time = date
            add(Calendar.DAY_OF_MONTH, 1)
        }.time
        
        return repository.getPredictionsByDates(date, nextDate)
    }

    private suspend fun clearDatabase()
    {
        repository.clearAllProducts()
    }

    /**
     * Works on the PredictionDatabase passed in rather than the holder or repository. It times
     * five queries on predictionDailyDao, the last three filtered by product 1, logs each
     * duration, and then logs every row returned for product 1.
     */
    internal suspend fun testSelect(db: PredictionDatabase)
    {
        var time = System.currentTimeMillis()
        val countResult = db.predictionDailyDao().testCount() 
        var elapsedTime = System.currentTimeMillis() - time
        Log.i("TEST", "count: ${countResult} ${getTimeStringByMilliseconds(elapsedTime)}")

        time = System.currentTimeMillis()
        val avgResult = db.predictionDailyDao().testAvgTop1() 
        elapsedTime = System.currentTimeMillis() - time
        Log.i("TEST", "avg: ${avgResult} ${getTimeStringByMilliseconds(elapsedTime)}")
      
        time = System.currentTimeMillis()
        val countProductResult = db.predictionDailyDao().testCount(1) 
        elapsedTime = System.currentTimeMillis() - time
        Log.i("TEST", "count for product: ${countProductResult} ${getTimeStringByMilliseconds(elapsedTime)}")

        time = System.currentTimeMillis()
        val avgProductResult = db.predictionDailyDao().testAvgTop1(1) 
        elapsedTime = System.currentTimeMillis() - time
        Log.i("TEST", "avg for product: ${avgProductResult} ${getTimeStringByMilliseconds(elapsedTime)}")

        time = System.currentTimeMillis()
        val productPrediction: List<PredictionDaily> = db.predictionDailyDao().testProduct(1)  
        val elapsedTimeProduct = System.currentTimeMillis() - time
        Log.i("TEST", "select product 1: ${productPrediction.size} - ${getTimeStringByMilliseconds(elapsedTimeProduct)}")
        for ((idx, item) in productPrediction.withIndex()) {
            Log.i("TEST", "${idx}: ${item}")
        }
    }
}

package ru.obmenia.scales.service.main.backup.handlers

import android.content.Context
import android.util.Base64

import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer

import java.io.File
import java.io.FileNotFoundException
import java.util.Date

import javax.inject.Inject

import ru.obmenia.scales.bitmapprinter.LabelItemOrientation
import ru.obmenia.scales.bitmapprinter.SupportedBarcodeType
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.RuleSetting
import ru.obmenia.scales.common.util.FileUtil
import ru.obmenia.scales.database.model.LabelImage
import ru.obmenia.scales.service.dto.LabelImageDto
import ru.obmenia.scales.service.main.backup.BackupConfig
import ru.obmenia.scales.service.main.backup.BackupType
import ru.obmenia.scales.service.main.backup.LabelTemplateData
import ru.obmenia.scales.service.main.backup.LabelsData
import ru.obmenia.scales.service.main.backup.ProductsData
import ru.obmenia.scales.service.protocols.msp.common.ObmeniaScaleResults
import ru.obmenia.scales.service.repository.GlobalTextRepositoryImpl
import ru.obmenia.scales.service.repository.LabelImageRepositoryImpl
import ru.obmenia.scales.service.repository.base.ILabelTemplateRepository

class LabelBackupHandler @Inject constructor(
    context: Context,
    private val labelTemplateRepository: ILabelTemplateRepository,
    private val labelImageRepositoryImpl: LabelImageRepositoryImpl,
    private val globalTextRepositoryImpl: GlobalTextRepositoryImpl
) : BaseBackupHandler(context) {

    companion object
    {
        fun getLabelItemOrientationBy(json: JsonElement): LabelItemOrientation {
            try {
                val intCodeOrientation = json.asInt
                return LabelItemOrientation.values().find { it.code == intCodeOrientation } ?: LabelItemOrientation.STANDARD
            }
            catch (e:Exception) {
                try {
                    LoggerApp.warn("LabelItemOrientationDeserialized", "The orientation of the label element could not be deserialized. It is not in the form of a number. Attempt by name" )
                    val orient = json.asString
                    return LabelItemOrientation.valueOf(orient)
                }
                catch (e2: Exception){
                    LoggerApp.warn("LabelItemOrientationDeserialized", "The orientation of the label element could not be deserialized. STANDARD used" )
                    e2.printStackTrace()

                    return LabelItemOrientation.STANDARD
                }
            }
        }
    }

    override val handlerType: BackupType get() = BackupType.DatabaseLabels

    override val TAG: String get() = this::class.java.simpleName

    override val backupFileName: String get() = handlerType.fileName


    private var gson = GsonBuilder()
        .setVersion(1.4)
        .registerTypeAdapter(Date::class.java, ProductsData.getDateSerializer())
        .registerTypeAdapter(Date::class.java, ProductsData.getDateDeserializer())
        .registerTypeAdapter(LabelItemOrientation::class.java, JsonSerializer<LabelItemOrientation>{orient, _,_->
            JsonPrimitive(orient.code)
        })
        .registerTypeAdapter(LabelItemOrientation::class.java, JsonDeserializer<LabelItemOrientation>{ json, _, _ ->
            getLabelItemOrientationBy(json)
        })
        .registerTypeAdapter(SupportedBarcodeType::class.java, ProductsData.getSupportedBarcodeFormatSerializer())
        .registerTypeAdapter(SupportedBarcodeType::class.java, ProductsData.getSupportedBarcodeFormatDeserializer())
        .create()


    override suspend fun restore(file: File, rule: RuleSetting, parameters: Map<String, String>) {
        LoggerApp.info(TAG,"Data recovery. File: ${file.absolutePath}")
        if (!file.exists())
            throw FileNotFoundException();

        val content = file.readText()
        val recoveryData = gson.fromJson(content, LabelsData::class.java)

        for (imageData in recoveryData.images){

            if (imageData.base64.isNotEmpty()) {
                val imageBytes = Base64.decode(imageData.base64, Base64.DEFAULT)
                val newFile = File(imageData.src)

                if (newFile.exists())
                    newFile.delete()

                if (newFile.createNewFile())
                    newFile.writeBytes(imageBytes)
            }

            val labelImage = LabelImage(imageData.id, imageData.number, imageData.src, imageData.width, imageData.height, false, imageData.needPrintinRostestCode)
            val labelImageDto = LabelImageDto.getLabelImageDtoFrom(labelImage)
            labelImageRepositoryImpl.save(labelImageDto!!)
        }

        for (labelTemplateData in recoveryData.labelTemplates) {

            val labelTemplateDto = labelTemplateData.toLabelTemplateDto()
            labelTemplateRepository.save(labelTemplateDto)
        }

        for (globalTextData in recoveryData.globalTexts) {
            globalTextRepositoryImpl.save(globalTextData)
        }
    }

    //Получить резервное имя папки для оригинальной папки с файлами
    override val reserveBackupFolderName: String get() = "OriginalLabelsData"

    override suspend fun backupIn(path: String, rule: RuleSetting): File? {

        try {

            LoggerApp.debug(TAG, "Saving a backup of the labels")
            lastError = null

            val recoveryData = LabelsData(mutableListOf(), mutableListOf(), mutableListOf())

            //Добавить изображения
            recoveryData.images.addAll(labelImageRepositoryImpl.getAll().mapNotNull {
                LabelsData.LabelImageData.getByImage(it)
            }.toList())

            //Шаблоны этикеток
            labelTemplateRepository.getAllShort().forEach {

                val labelTemplate = labelTemplateRepository.getById(it.id, true)
                if (labelTemplate != null)
                    recoveryData.labelTemplates.add(
                        LabelTemplateData(labelTemplate.toLabelTemplateShortDto(), labelTemplate.allListItems))
            }

            //Глобальные тексты
            recoveryData.globalTexts.addAll(globalTextRepositoryImpl.getAll())

            val jsonDocument = gson.toJson(recoveryData)

            FileUtil.createDirIfNotExist(path)

            val backupFile = File(path + File.separator + backupFileName)
            backupFile.writeBytes(jsonDocument.toByteArray())

            LoggerApp.debug(TAG,"Labels file saved. ${path}${File.separator}${backupFileName}")

            return backupFile
        }
        catch (ex: Exception){
            LoggerApp.error(TAG, "Error when creating backup. ${ex.message}")
            ex.printStackTrace()
            lastError = ex
            return null
        }
    }

    override suspend fun checkUnpackedBackup(folder: File, rule: RuleSetting,
        config: BackupConfig
    ): ObmeniaScaleResults {

        val backupFile = File(folder, backupFileName)

        if (!backupFile.exists()){
            LoggerApp.error(TAG, "There is no backup of labels")
            return ObmeniaScaleResults.LABELS_BACKUP_FILE_NOT_FOUND
        }

        return ObmeniaScaleResults.NO_ERRORS
    }


}

package ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.v2

import com.google.gson.JsonObject

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

import ru.obmenia.scales.service.main.predict.visionAI.model.BackupStartRequest
import ru.obmenia.scales.service.main.predict.visionAI.model.CalibrationData
import ru.obmenia.scales.service.main.predict.visionAI.model.ReturnRecognition
import ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.model.ItemParams
import ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.v2.model.ItemTemplate

/**
 * REST API для работы с сервером VisionAI v2.
 * В этот класс добавлять все функции, которые используют REST API сервера v2.
 */
interface VisionAiApiV2 {
    /**
     * Установка времени на устройстве.
     */
    @POST("set_time")
    suspend fun setTime(@Body data: JsonObject): Response<ResponseBody>

    /**
     * Получение времени с устройства.
     */
    @GET("get_time")
    suspend fun getTime(): Response<ResponseBody>

    /**
     * Сброс устройства.
     */
    @POST("reset_device")
    suspend fun resetDevice(): Response<ResponseBody>

    /**
     * Перезагрузка устройства.
     */
    @POST("reboot")
    suspend fun rebootDevice(): Response<ResponseBody>

    /**
     * Очистка бд-шаблонов - удаление всех шаблонов для всех товаров.
     */
    @POST("clear_all_template")
    suspend fun clearAllTemplate(): Response<ResponseBody>

    /**
     * Получение настроек ML.
     */
    @GET("get_learnmode")
    suspend fun getLearnMode(): Response<ResponseBody>

    /**
     * Установка настроек ML на конкретном устройстве.
     */
    @POST("set_learnmode")
    suspend fun setLearnMode(
        @Body data: JsonObject,
    ): Response<ResponseBody>

    /**
     * Установка режима синхронизации для Master-устройства.
     */
    @POST("set_sync_master")
    suspend fun setSyncMaster(
        @Body data: JsonObject,
    ): Response<ResponseBody>

    /**
     * Установка режима синхронизации для Slave-устройства.
     */
    @POST("set_sync_slave")
    suspend fun setSyncSlave(
        @Body data: JsonObject,
    ): Response<ResponseBody>

    /**
     * Установка обычного режима без синхронизации.
     */
    @POST("set_sync_normal")
    suspend fun setSyncNormal(
        @Body data: JsonObject,
    ): Response<ResponseBody>

    /**
     * Добавление шаблона товара в БД.
     */
    @POST("add_item_template")
    suspend fun addItemTemplate(
        @Body data: ItemParams,
    ): Response<ResponseBody>

    /**
     * Удаление товара.
     */
    @POST("delete_item")
    suspend fun deleteItem(
        @Body data: ItemParams,
    ): Response<ResponseBody>

    /**
     * Удаление шаблона товара.
     */
    @POST("delete_item_template")
    fun deleteItemTemplate(
        @Body data: ItemTemplate,
    ): Call<ResponseBody>

    /**
     * Получение текущего состояния процесса обновления ПО устройства.
     */
    @GET("offline_upgrade_status")
    suspend fun offlineUpgradeStatus(): Response<ResponseBody>

    /**
     * Загрузка файла шаблонов на устройство.
     */
    @Multipart
    @POST("import_template")
    suspend fun importTemplate(
        @Part file: MultipartBody.Part,
        @Part("allowShare") allowShare: RequestBody,
    ): Response<ResponseBody>

    /**
     * Получение текущего состояния процесса загрузки шаблонов.
     */
    @GET("import_template_status")
    suspend fun importTemplateStatus(): Response<ResponseBody>

    /**
     * Запуск выгрузки шаблонов.
     */
    @POST("export_template")
    suspend fun exportTemplate(
        @Body data: BackupStartRequest,
    ): Response<ResponseBody>

    /**
     * Скачивание файла по указанному адресу.
     */
    @GET
    suspend fun downloadFile(
        @Url fileUrl: String,
    ): Response<ResponseBody>

    /**
     * Получение текущего состояния процесса выгрузки шаблонов.
     */
    @GET("export_template_status")
    suspend fun exportTemplateStatus(): Response<ResponseBody>

    // получение списка шаблонов товара
    @POST("get_item_template_list")
    fun getItemTemplateList(
        @Body data: ItemParams,
    ): Call<ResponseBody>

    // информация об устройстве
    @POST("get_device_info")
    fun getDeviceInfo(): Call<ResponseBody>

    // получение результата распознавания
    @GET("get_result")
    fun getResult(): Call<ResponseBody>

    /**
     * Получение изображения.
     */
    @GET("get_image")
    suspend fun getImage(): Response<ResponseBody>

    /**
     * Получение данных калибровки.
     */
    @GET("get_calib")
    suspend fun getCalibration(): Response<ResponseBody>

    /**
     * Выставление данных калибровки.
     */
    @POST("set_calib")
    suspend fun setCalibration(
        @Body params: CalibrationData,
    ): Response<ResponseBody>

    /**
     * Обратная связь по результатам идентификации.
     */
    @POST("result_feedback")
    suspend fun resultFeedback(
        @Body returnRecognition: ReturnRecognition,
    ): Response<ResponseBody>

    /**
     * Задание минимального остатка для товара.
     */
    @POST("set_sold_out_limit")
    suspend fun setSoldOutLimit(
        @Body data: JsonObject,
    ): Response<ResponseBody>

    /**
     * Начать обновление ПО устройства из локального файла.
     */
    @Multipart
    @POST("offline_upgrade")
    suspend fun offlineUpgrade(
        @Part file: MultipartBody.Part,
    ): Response<ResponseBody>

    /**
     * Получение списка товаров.
     */
    @GET("get_item_list")
    suspend fun getItemsList(): Response<ResponseBody>
}

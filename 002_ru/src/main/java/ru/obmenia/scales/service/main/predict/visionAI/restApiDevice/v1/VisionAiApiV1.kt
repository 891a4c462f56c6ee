/*
 * Declares the scale's vision device REST endpoints as a Retrofit interface, nearly all POSTs to
 * relative paths resolved against the Retrofit base URL. Three calling styles coexist. Call
 * methods do nothing until the caller runs execute or enqueue. Suspend methods returning
 * ResponseBody throw HttpException on a non-2xx status. Suspend methods returning Response hand
 * back every status. downloadBackupFile alone takes a whole URL through @Url, which replaces the
 * base path.
 */
package ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.v1

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url
import ru.obmenia.scales.service.main.predict.visionAI.model.ActiveDeviceParams
import ru.obmenia.scales.service.main.predict.visionAI.model.BackupStartResponse
import ru.obmenia.scales.service.main.predict.visionAI.model.BackupStatusResponse
import ru.obmenia.scales.service.main.predict.visionAI.model.CalibrationData
import ru.obmenia.scales.service.main.predict.visionAI.model.RegisteredItemImageParams
import ru.obmenia.scales.service.main.predict.visionAI.model.ReturnRecognition
import ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.model.ItemParams
import ru.obmenia.scales.service.main.predict.visionAI.restApiDevice.model.RegisteredItemParams

interface VisionAiApiV1 {//visionAIapi v1
    /**
     * Firmware calls send no body and return the raw ResponseBody, which the caller parses and
     * must close.
     */
    @POST("check_update")
    fun checkUpdate(): Call<ResponseBody>
    @POST("download_firmware")
    fun downloadFirmware(): Call<ResponseBody>
    @POST("update_firmware")
    fun updateFirmware(): Call<ResponseBody>

    /**
     * Posts an empty request to exec, so only the path reaches the device.
     */
    @POST("exec")
    suspend fun setSoldOutLimit(): ResponseBody
    @POST("get_learnmode")
    suspend fun getLearnMode(): ResponseBody
    @POST("set_learnmode")
    suspend fun setLearnMode(): ResponseBody
    @POST("reboot")
    suspend fun rebootDevice(): ResponseBody

    /**
     * The Response wrapper keeps error replies as values: check isSuccessful, since body is null
     * on failure and the details sit in errorBody.
     */
    @POST("active_device")
    suspend fun activeDevice(@Body clientId: ActiveDeviceParams): Response<ResponseBody>

    @POST("get_image")
    suspend fun getImage(): Response<ResponseBody>

    @POST("result_feedback")
    suspend fun resultFeedback(@Body returnRecognition: ReturnRecognition): Response<ResponseBody>

    @POST("get_item_list")
    suspend fun getItemsList(): Response<ResponseBody>

    /**
     * Retrofit's configured converter serializes RegisteredItemParams into the request body.
     */
    @POST("register_item")
    fun registerItem(@Body data: RegisteredItemParams): Call<ResponseBody>

    @POST("commit_registered_item")
    fun commitRegisteredItem(@Body id: ItemParams): Call<ResponseBody>
    /**
     * удаляет изображение
     */
    @POST("delete_registered_image")
    fun deleteRegisteredImage(@Body data: RegisteredItemImageParams): Call<ResponseBody>

    @POST("reset_device")
    suspend fun resetDevice(): Response<ResponseBody>

    @POST("delete_registered_item")
    fun deleteRegisteredItem(@Body id: ItemParams): Call<ResponseBody>

    @POST("get_registered_item_list")
    fun getRegisteredItemList(): Call<ResponseBody>

    @POST("get_result")
    fun getResult(): Call<ResponseBody>

    @POST("get_device_info")
    fun getDeviceInfo(): Call<ResponseBody>

    @POST("get_calib")
    suspend fun getCalibration(): Response<ResponseBody>

    @POST("set_calib")
    suspend fun setCalibration(@Body params: CalibrationData): Response<ResponseBody>

    @POST("download_progress")
    fun downloadProgress(): Call<ResponseBody>

    @POST("cancel_download")
    fun cancelDownload(): Call<ResponseBody>

    @POST("set_sync_master")
    suspend fun setSyncMaster(): ResponseBody

    @POST("set_sync_slave")
    suspend fun setSyncSlave(): ResponseBody

    @POST("set_sync_normal")
    suspend fun setSyncNormal(): ResponseBody

    // Backup endpoints
    @GET
    suspend fun downloadBackupFile(@Url fileUrl: String): ResponseBody

    /**
     * The caller builds the MultipartBody.Part, including its form name and file content.
     */
    @Multipart
    @POST("start_restore")
    suspend fun startRestore(@Part filePath: MultipartBody.Part): ResponseBody

    /**
     * The converter decodes this reply into BackupStartResponse; a body that fails to decode makes
     * execute throw or enqueue report onFailure.
     */
    @POST("start_backup")
    fun startBackup(): Call<BackupStartResponse>

    @POST("get_backup_status")
    fun getBackupStatus(): Call<BackupStatusResponse>

    /**
     * Unlike the backup status call, restore status comes back undecoded.
     */
    @POST("get_restore_status")
    suspend fun getRestoreStatus(): Response<ResponseBody>
}

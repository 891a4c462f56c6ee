package ru.obmenia.scales.service.main.predict.visionAI.model

data class ApiDeviceInfoResponse(
    val code: Int,
    val data: ApiDeviceInfo?
)

/**
 * Version fields fall back to "" while sn, clientId and clientName stay null; clientCheck is
 * always null. engine feeds modelVersion, sync onlineVersion, app moduleSoftwareVersion and board
 * motherboardRevision.
 */
fun mapApiDeviceInfoToDeviceInfo(apiDeviceInfo: ApiDeviceInfo) : VisionAIDeviceInfo {
    return VisionAIDeviceInfo(
        sn = apiDeviceInfo.sn,
        clientId = apiDeviceInfo.clientID,
        clientName = apiDeviceInfo.clientName,
        clientCheck = null,
        firmwareVersion = apiDeviceInfo.firmware ?: "",
        sdkVersion = apiDeviceInfo.sdk ?: "",
        modelVersion = apiDeviceInfo.engine ?: "",
        onlineVersion = apiDeviceInfo.sync ?: "",
        moduleSoftwareVersion = apiDeviceInfo.app ?: "",
        motherboardRevision = apiDeviceInfo.board ?: ""
    )
}

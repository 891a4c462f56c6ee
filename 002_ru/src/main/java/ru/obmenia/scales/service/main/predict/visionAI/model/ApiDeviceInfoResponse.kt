package ru.obmenia.scales.service.main.predict.visionAI.model

data class ApiDeviceInfoResponse(
    val code: Int,
    val data: ApiDeviceInfo?
)

/**
 * Version fields fall back to "" while sn, clientId and clientName stay null; workingMode is
 * always null. sync feeds statisticsVersion and board feeds moderationVersion.
 */
fun mapApiDeviceInfoToDeviceInfo(apiDeviceInfo: ApiDeviceInfo) : VisionAIDeviceInfo {
    return VisionAIDeviceInfo(
        sn = apiDeviceInfo.sn,
        clientId = apiDeviceInfo.clientID,
        clientName = apiDeviceInfo.clientName,
        workingMode = null,
        firmwareVersion = apiDeviceInfo.firmware ?: "",
        sdkVersion = apiDeviceInfo.sdk ?: "",
        engineVersion = apiDeviceInfo.engine ?: "",
        statisticsVersion = apiDeviceInfo.sync ?: "",
        appVersion = apiDeviceInfo.app ?: "",
        moderationVersion = apiDeviceInfo.board ?: ""
    )
}

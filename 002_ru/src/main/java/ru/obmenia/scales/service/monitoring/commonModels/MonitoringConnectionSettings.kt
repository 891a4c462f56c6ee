/*
 * Defines the mutable connection fields used by monitoring; clone produces an independent
 * instance, and toString prints every field except the client secret as key=value pairs.
 */
package ru.obmenia.scales.service.monitoring.commonModels

open class MonitoringConnectionSettings(
    var address: String = "",
    var passwordProtected: Boolean? = false,
    var clientId: String? = "device",
    var clientSecret: String? = null,
    var sendingPrintingDataToService: Boolean? = false,
    var sendingRecognitionPicturesToS3: Boolean? = false
) {
    /**
     * Copies each field into a new object, so later changes to either instance leave the other
     * unchanged.
     */
    fun clone() = MonitoringConnectionSettings(
        address = address,
        passwordProtected = passwordProtected,
        clientId = clientId,
        clientSecret = clientSecret,
        sendingPrintingDataToService = sendingPrintingDataToService,
        sendingRecognitionPicturesToS3 = sendingRecognitionPicturesToS3
    )

    // clientSecret is left out on purpose
    override fun toString(): String {
        // Every pair ends with a semicolon, including the last one, and nullable flags that are
        // unset print as null.
        return "address=$address;passwordProtected=$passwordProtected;clientId=$clientId;" +
                "sendingPrintingDataToService=$sendingPrintingDataToService;" +
                "sendingRecognitionPicturesToS3=$sendingRecognitionPicturesToS3;"
    }
}

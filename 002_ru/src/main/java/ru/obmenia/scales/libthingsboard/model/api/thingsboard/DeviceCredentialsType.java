/*
 * Names the four kinds of credentials a device can be given.
 */
package ru.obmenia.scales.libthingsboard.model.api.thingsboard;

public enum DeviceCredentialsType {
    ACCESS_TOKEN,
    X509_CERTIFICATE,
    MQTT_BASIC,
    LWM2M_CREDENTIALS
}

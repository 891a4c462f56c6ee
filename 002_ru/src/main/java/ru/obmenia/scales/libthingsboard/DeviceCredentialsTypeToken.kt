/*
 * Gson TypeToken subclass that exposes the DeviceCredentials type at runtime for Gson.
 */
package ru.obmenia.scales.libthingsboard

import com.google.gson.reflect.TypeToken
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.DeviceCredentials

internal class DeviceCredentialsTypeToken : TypeToken<DeviceCredentials>()

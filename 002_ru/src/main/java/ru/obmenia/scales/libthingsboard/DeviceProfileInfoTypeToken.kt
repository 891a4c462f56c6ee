/*
 * Gson TypeToken subclass that exposes the DeviceProfileInfo type at runtime for Gson.
 */
package ru.obmenia.scales.libthingsboard

import com.google.gson.reflect.TypeToken
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.DeviceProfileInfo

internal class DeviceProfileInfoTypeToken : TypeToken<DeviceProfileInfo>()

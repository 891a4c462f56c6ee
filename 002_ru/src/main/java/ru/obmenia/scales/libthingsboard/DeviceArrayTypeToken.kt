/*
 * Gson TypeToken subclass whose superclass keeps the full Array<Device> type.
 */
package ru.obmenia.scales.libthingsboard

import com.google.gson.reflect.TypeToken
import ru.obmenia.scales.libthingsboard.model.api.Device

internal class DeviceArrayTypeToken : TypeToken<Array<Device>>()

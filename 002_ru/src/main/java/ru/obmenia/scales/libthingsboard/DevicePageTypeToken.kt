/*
 * Gson TypeToken subclass whose superclass keeps the full PageData<Device> type at runtime,
 * despite erasure.
 */
package ru.obmenia.scales.libthingsboard

import com.google.gson.reflect.TypeToken
import ru.obmenia.scales.libthingsboard.model.api.Device
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.PageData

internal class DevicePageTypeToken : TypeToken<PageData<Device>>()

/*
 * Gson TypeToken subclass that exposes the Device type at runtime.
 */
package ru.obmenia.scales.libthingsboard

import com.google.gson.reflect.TypeToken
import ru.obmenia.scales.libthingsboard.model.api.Device

internal class DeviceTypeToken : TypeToken<Device>()

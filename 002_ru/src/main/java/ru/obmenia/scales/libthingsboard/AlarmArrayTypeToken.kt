/*
 * Gson TypeToken subclass whose superclass keeps the full Array<Alarm> type at runtime.
 */
package ru.obmenia.scales.libthingsboard

import com.google.gson.reflect.TypeToken
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.Alarm

internal class AlarmArrayTypeToken : TypeToken<Array<Alarm>>()

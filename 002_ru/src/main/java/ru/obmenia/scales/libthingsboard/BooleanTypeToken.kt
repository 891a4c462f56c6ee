/*
 * Gson TypeToken subclass that exposes the Boolean type at runtime.
 */
package ru.obmenia.scales.libthingsboard

import com.google.gson.reflect.TypeToken

internal class BooleanTypeToken : TypeToken<Boolean>()

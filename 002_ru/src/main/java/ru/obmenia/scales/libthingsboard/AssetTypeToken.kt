/*
 * Gson TypeToken subclass that exposes the Asset type at runtime.
 */
package ru.obmenia.scales.libthingsboard

import com.google.gson.reflect.TypeToken
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.Asset

internal class AssetTypeToken : TypeToken<Asset>()

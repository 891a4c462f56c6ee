/*
 * Gson TypeToken subclass whose superclass keeps the full PageData<Asset> type at runtime, despite
 * generic erasure.
 */
package ru.obmenia.scales.libthingsboard

import com.google.gson.reflect.TypeToken
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.Asset
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.PageData

internal class AssetPageTypeToken : TypeToken<PageData<Asset>>()

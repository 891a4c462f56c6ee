package ru.obmenia.scales.libthingsboard

import com.google.gson.reflect.TypeToken
import ru.obmenia.scales.libthingsboard.model.api.thingsboard.EntityRelationInfo

/**
 * Gson TypeToken subclass whose superclass keeps the full Array<EntityRelationInfo> type.
 */
internal class FindInfoByToTypeToken : TypeToken<Array<EntityRelationInfo>>()

package ru.obmenia.scales.service.dto

import com.google.gson.reflect.TypeToken

/**
 * Тип списка произвольных значений для чтения через Gson.
 */
class ListOfAnyTypeToken internal constructor() : TypeToken<List<Any>>() {}

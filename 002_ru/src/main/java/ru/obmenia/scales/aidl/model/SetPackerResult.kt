package ru.obmenia.scales.aidl.model

/** Класс - результат установки упаковщика */
data class SetPackerResult(
    val error: String?,
    val success: Boolean,
    val packerDataContainer: PackerDataContainer?
)

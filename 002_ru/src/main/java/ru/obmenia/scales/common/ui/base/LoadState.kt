package ru.obmenia.scales.common.ui.base

/**
 * Класс загрузки
 */
object LoadState : StateViewModel()

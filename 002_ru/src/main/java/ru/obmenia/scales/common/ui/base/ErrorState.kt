package ru.obmenia.scales.common.ui.base

/**
 * Класс ошибки
 */
class ErrorState(val error: Int) : StateViewModel()

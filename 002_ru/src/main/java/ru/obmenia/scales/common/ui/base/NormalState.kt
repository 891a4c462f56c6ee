package ru.obmenia.scales.common.ui.base

/**
 * Класс нормального состояния
 */
object NormalState : StateViewModel()

package ru.obmenia.scales.common.ui.base

/**
 * Базовый класс состояний [ViewModel]
 */
sealed class StateViewModel

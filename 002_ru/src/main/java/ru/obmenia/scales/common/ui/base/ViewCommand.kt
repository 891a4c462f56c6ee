/*
 * Sealed root of the commands carried by BaseViewModel.viewCommands.
 */
package ru.obmenia.scales.common.ui.base

sealed class ViewCommand

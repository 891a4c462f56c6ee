/*
 * Singleton ViewCommand that view models can post through viewCommands.
 */
package ru.obmenia.scales.common.ui.base

object FinishActivity : ViewCommand()

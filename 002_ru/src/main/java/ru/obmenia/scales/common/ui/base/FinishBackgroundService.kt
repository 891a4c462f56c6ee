/*
 * Singleton ViewCommand object that view models can post via viewCommands.
 */
package ru.obmenia.scales.common.ui.base

object FinishBackgroundService : ViewCommand()

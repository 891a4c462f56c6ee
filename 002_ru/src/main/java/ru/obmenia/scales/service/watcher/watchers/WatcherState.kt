/*
 * Declares a fixed set of three constants: WATCHER_NO_ACTIVE, CORRECT and INCORRECT.
 */
package ru.obmenia.scales.service.watcher.watchers

enum class WatcherState {
    WATCHER_NO_ACTIVE,
    CORRECT,
    INCORRECT
}

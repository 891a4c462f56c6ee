/*
 * Enumerates three possible states: no active watcher, correct, or incorrect.
 */
package ru.obmenia.scales.service.watcher.watchers

enum class WatchedItemState {
    WATCHER_NO_ACTIVE, CORRECT, INCORRECT
}

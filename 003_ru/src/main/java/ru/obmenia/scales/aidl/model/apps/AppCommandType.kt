/*
 * Lists four command kinds: start, stop, check running, restart if running.
 */
package ru.obmenia.scales.aidl.model.apps

enum class AppCommandType {
    Start,
    Stop,
    CheckRunning,
    RestartIfRunning
}

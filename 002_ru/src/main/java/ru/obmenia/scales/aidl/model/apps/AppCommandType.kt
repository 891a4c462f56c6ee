/*
 * Four app commands: start, stop, check if running, and restart only when running.
 */
package ru.obmenia.scales.aidl.model.apps

enum class AppCommandType {
    Start,
    Stop,
    CheckRunning,
    RestartIfRunning
}

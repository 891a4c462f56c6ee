/*
 * Holds the first-launch choice for whether VNC starts automatically.
 */
package ru.obmenia.scales.service.ui.settings.main

data class FirstLaunchParameters(val vncAutorun: Boolean)

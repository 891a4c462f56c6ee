/*
 * Attaches the holder's weight observer to the scale; returns null when no scale exists.
 */
package ru.obmenia.scales.service.hardware.scales

fun observeWeight(scalesHolder: ScalesHolderImpl): Unit? =
    scalesHolder.hardwareScales
        ?.weightLiveData
        ?.observeForever(scalesHolder.weightObserver)

/*
 * Contract for receiving a HardwareScales instance from the caller instead of building one.
 */
package ru.obmenia.scales.service.common

import ru.obmenia.scales.service.hardware.scales.base.HardwareScales

interface IHardwareScalesInjectionDestination {
    fun injectHardwareScales(scales: HardwareScales)
}

/*
 * Closes the view model's scales holder, then sends the SNMP scale-status notification once the
 * close has finished.
 */
package ru.obmenia.scales.service.ui.settings.main.hardware.scales.driver

suspend fun DriverScalesViewModel.closeScalesHolderAndNotify() {
    scalesHolder.close()
    notifySnmpScaleStatusUpdated()
}

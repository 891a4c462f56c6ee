/*
 * Holds one device row's identity, display text and selection flag.
 */
package ru.obmenia.scales.service.ui.settings.main.monitoring.model

data class MonitoringRvDevice(
  val id: String,
  val serialNumber: String,
  val model: String,
  var isSelected: Boolean = false
)

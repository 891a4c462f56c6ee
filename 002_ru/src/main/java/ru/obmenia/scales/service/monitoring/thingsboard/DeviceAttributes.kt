/*
 * Holds one device's attribute set as thirteen required fields, all strings except the integer
 * port, with no defaults and no nullable values.
 */
package ru.obmenia.scales.service.monitoring.thingsboard

internal data class DeviceAttributes(
	val Ip: String,
	val Password: String,
	val Port: Int,
	val Protocol: String,
	val ServiceVersion: String,
	val ServiceBuildDate: String,
	val SerialNumber: String,
	val Manufacturer: String,
	val AndroidVersion: String,
	val SdkVersion: String,
	val ProtocolVersion: String,
	val ProductUpdateDateTime: String,
	val Revision: String,
)

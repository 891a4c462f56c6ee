/*
 * Declares an open class with no members or constructor parameters, so other classes can extend
 * it.
 */
package ru.obmenia.scales.service.hardware.connection.usbRs

open class ConnectionConfig

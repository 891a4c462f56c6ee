/*
 * Names the protocol's single-byte control values; ACK, ENQ, NAK and STX equal their ASCII codes.
 */
package ru.obmenia.scales.service.protocols.msp.common

object ServiceSymbol {
  const val ACK: Byte = 0x06
  const val ENQ: Byte = 0x05
  const val NAK: Byte = 0x15
  const val STX: Byte = 0x02
  const val STE: Byte = 0x03
  const val BUSY: Byte = 0x0B
}

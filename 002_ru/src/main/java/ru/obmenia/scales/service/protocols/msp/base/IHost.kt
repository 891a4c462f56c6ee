package ru.obmenia.scales.service.protocols.msp.base

import ru.obmenia.scales.service.protocols.msp.HostType

/**
 * @property infoForProtocol - sending to layer commands info about host
 */
interface IHost {
  /**
   * Text summary of the host, kept apart from the protocol bytes below.
   */
  val shortInfo: String
  val infoForProtocol: ByteArray
  val type: HostType
}

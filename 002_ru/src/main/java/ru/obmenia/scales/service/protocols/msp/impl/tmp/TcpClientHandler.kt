/*
 * Declares an empty class with no constructor parameters, members or behaviour.
 */
package ru.obmenia.scales.service.protocols.msp.impl.tmp

class TcpClientHandler

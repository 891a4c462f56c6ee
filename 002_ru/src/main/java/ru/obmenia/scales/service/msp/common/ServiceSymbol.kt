package ru.obmenia.scales.service.msp.common

/**
 * Single-byte control codes; const, so they inline and can be used as when branches.
 */
object ServiceSymbol {
    const val NAK = 21.toByte()   //0x15 // 21 отрицательная квитанция
    const val BUSY = 11.toByte()  //0x0B // 11 запрос невозможен (весы заняты другим процессом)
    const val ACK = 6.toByte()  //0x06 // 6 положительная квитанция
    const val ENQ = 5.toByte() //0x05   /// 5  запрос состояния и режима работы весов
    const val STX = 2.toByte()   //0x02  // 02H (2) начальный байт каждого пакета - STX (Start Of Text)
    const val STE = 3.toByte()      //03H (3) – конечный байт пакета
}

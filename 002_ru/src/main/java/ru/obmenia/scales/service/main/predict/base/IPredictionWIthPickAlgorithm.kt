/*
 * Declares a settable PickAlgorithm property for implementing prediction classes to expose.
 */
package ru.obmenia.scales.service.main.predict.base

import ru.obmenia.scales.service.main.predict.intropy.model.PickAlgorithm

interface IPredictionWIthPickAlgorithm {
    var pickAlgorithm: PickAlgorithm
}

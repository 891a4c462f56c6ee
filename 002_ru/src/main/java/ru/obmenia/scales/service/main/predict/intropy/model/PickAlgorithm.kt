/*
 * Three pick algorithm constants, each carrying its lowercase name as fieldName.
 */
package ru.obmenia.scales.service.main.predict.intropy.model

enum class PickAlgorithm(val fieldName: String) {
    MANUAL("manual"),
    ACCEPTED("accepted"),
    LEARNING("learning")
}

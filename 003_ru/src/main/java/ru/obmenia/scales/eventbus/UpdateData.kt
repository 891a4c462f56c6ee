/*
 * Event pairing a uniqueId with a nullable, mutable Proteus ObjectValue.
 */
package ru.obmenia.scales.eventbus

import com.flipkart.android.proteus.value.ObjectValue

data class UpdateData(
    var uniqueId: String,
    var objectValue: ObjectValue?
) : EventBusData()

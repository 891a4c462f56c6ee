/*
 * Saves one LABEL_PRINTING entry to the scales log repository, with the product name, the weight
 * and tare each rounded by roundTo(3), and the label number, all folded into a single text
 * message.
 */
package ru.obmenia.scales.service.aidl

import kotlinx.coroutines.CoroutineScope

import ru.obmenia.scales.database.model.enums.LogScalesType
import ru.obmenia.scales.service.dto.LogScalesDto
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.util.extensions.roundTo

class LabelPrintingLogAction(
    private val service: ApiServiceImpl,
    private val productDto: ProductDto,
    private val weight: Double,
    private val tare: Double,
    private val labelNumber: Int
) {

    suspend fun invoke(scope: CoroutineScope) {
        // The figures are kept only inside the message string, so anything reading these entries
        // must parse the text to recover weight, tare or label number.
        service.logScalesRepository.save(
            LogScalesDto(
                LogScalesType.LABEL_PRINTING,
                " A label was printed for product " +
                        "${productDto.name}. Weight = ${weight.roundTo(3)}; " +
                        "tare = ${tare.roundTo(3)}; " +
                        "Label number = $labelNumber"
            )
        )
    }
}

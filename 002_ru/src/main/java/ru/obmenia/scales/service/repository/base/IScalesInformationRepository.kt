/*
 * Suspend read of the scales' information, always returned as a non-null ScaleInformation.
 */
package ru.obmenia.scales.service.repository.base

import ru.obmenia.scales.common.models.ScaleInformation

interface IScalesInformationRepository {
    suspend fun getScalesInformation(): ScaleInformation
}

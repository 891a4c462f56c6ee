/*
 * Contract for a suspendable learning mode: start, finish or reset extra learning, list backups,
 * and build models for a product code.
 */
package ru.obmenia.scales.service.main.predict.learning

interface ILearningMode {

    suspend fun getState(): LearningModeState

    suspend fun startAdditionalLearning()

    suspend fun finishAdditionalLearning()

    suspend fun resetAdditionalLearning()

    suspend fun getListOfBackups(): List<String>

    suspend fun updateListOfBackupFileName()

    suspend fun makeProductModelAndReset(productCode: String)

    suspend fun makeSingleItemTemplateModel(productCode: String)
}

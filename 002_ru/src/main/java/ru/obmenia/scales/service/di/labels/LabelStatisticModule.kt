/*
 * Wires the label printing statistics chain: one database holder built from the Context, a
 * statistics repository on top of it, and a saver that combines the repository with its settings
 * manager and Gson. Every provider is singleton-scoped, so the repository and the saver share the
 * same database holder instance.
 */
package ru.obmenia.scales.service.di.labels

import android.content.Context

import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.obmenia.scales.libLabelPrintingDatabase.ILabelPrintingStatistics
import ru.obmenia.scales.libLabelPrintingDatabase.LabelPrintingDatabaseHolder
import ru.obmenia.scales.libLabelPrintingDatabase.LabelPrintingStatistics
import ru.obmenia.scales.service.main.label.LabelPrintingStatisticSaver
import ru.obmenia.scales.service.main.label.base.ILabelPrintingStatisticSaver
import ru.obmenia.scales.service.main.settings.base.ILabelPrintingStatisticSettingsManager

/**
 * Модуль для предоставления элементов, относящихся к работе со статистикой печати этикеток
 */
@Module
class LabelStatisticModule {
    @Singleton
    @Provides
    fun provideLabelPrintingDataBase(context: Context): LabelPrintingDatabaseHolder {
        return LabelPrintingDatabaseHolder(context)
    }

    @Singleton
    @Provides
    fun provideLabelPrintingStatisticRepository(
        db: LabelPrintingDatabaseHolder,
        context: Context,
    ): ILabelPrintingStatistics {
        // The repository receives the single cached database holder from the provider above
        // instead of constructing one in this module.
        return LabelPrintingStatistics(db, context)
    }

    @Singleton
    @Provides
    fun provideLabelPrintingStatisticSaver(
        labelPrintingStatistic: ILabelPrintingStatistics,
        settingsManager: ILabelPrintingStatisticSettingsManager,
        gson: Gson,
    ): ILabelPrintingStatisticSaver {
        // Gson is not provided in this module and must be bound elsewhere in the same component.
        return LabelPrintingStatisticSaver(labelPrintingStatistic, settingsManager, gson)
    }
}

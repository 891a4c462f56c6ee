/*
 * Registers nine importers for uploaded data files in a Dagger map of FileDataImporter, keyed by
 * the importer class named in FileDataImporterKey, so a consumer of the map can select an importer
 * by its class. Bizerba, several CSV formats and the full JSON format each get their own entry.
 * Digi products appear twice, under separate CSV and Qload importers with distinct keys. A new
 * format needs its own importer class with a binding plus one abstract method here, and a repeated
 * key fails the Dagger build.
 */
package ru.obmenia.scales.service.di.other

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import ru.obmenia.scales.service.data.importer.FileDataImporter
import ru.obmenia.scales.service.data.importer.FileDataImporterKey
import ru.obmenia.scales.service.data.importer.impl.BizerbaImporter
import ru.obmenia.scales.service.data.importer.impl.CsvCategoriesImporter
import ru.obmenia.scales.service.data.importer.impl.CsvDigiProductsImporter
import ru.obmenia.scales.service.data.importer.impl.CsvMarkingCodesImporter
import ru.obmenia.scales.service.data.importer.impl.CsvMessagesImporter
import ru.obmenia.scales.service.data.importer.impl.CsvProductsImporter
import ru.obmenia.scales.service.data.importer.impl.CsvQloadDigiButtonsImporter
import ru.obmenia.scales.service.data.importer.impl.CsvQloadDigiProductsImporter
import ru.obmenia.scales.service.data.importer.impl.JsonFullDataImporter

/**
 * Модуль для предоставления процессов импорта данных из загруженных файлов
 */
@Module
abstract class FileDataImporterModule {
    @Binds
    @IntoMap
    @FileDataImporterKey(BizerbaImporter::class)
    abstract fun bizerbaImporter(handler: BizerbaImporter): FileDataImporter

    @Binds
    @IntoMap
    @FileDataImporterKey(CsvCategoriesImporter::class)
    abstract fun csvCategoriesImporter(handler: CsvCategoriesImporter): FileDataImporter

    /**
     * This entry is separate from CsvQloadDigiProductsImporter below. Both bind to the same
     * interface but under different keys, so the map holds both.
     */
    @Binds
    @IntoMap
    @FileDataImporterKey(CsvDigiProductsImporter::class)
    abstract fun csvDigiProductsImporter(handler: CsvDigiProductsImporter): FileDataImporter

    @Binds
    @IntoMap
    @FileDataImporterKey(CsvMarkingCodesImporter::class)
    abstract fun csvMarkingCodesImporter(handler: CsvMarkingCodesImporter): FileDataImporter

    @Binds
    @IntoMap
    @FileDataImporterKey(CsvMessagesImporter::class)
    abstract fun csvMessagesImporter(handler: CsvMessagesImporter): FileDataImporter

    @Binds
    @IntoMap
    @FileDataImporterKey(CsvProductsImporter::class)
    abstract fun csvProductsImporter(handler: CsvProductsImporter): FileDataImporter

    @Binds
    @IntoMap
    @FileDataImporterKey(CsvQloadDigiButtonsImporter::class)
    abstract fun csvQloadDigiButtonsImporter(handler: CsvQloadDigiButtonsImporter): FileDataImporter

    @Binds
    @IntoMap
    @FileDataImporterKey(CsvQloadDigiProductsImporter::class)
    abstract fun csvQloadDigiProductsImporter(handler: CsvQloadDigiProductsImporter): FileDataImporter

    /**
     * The method name says FileData, but the bound class and the key are both
     * JsonFullDataImporter.
     */
    @Binds
    @IntoMap
    @FileDataImporterKey(JsonFullDataImporter::class)
    abstract fun jsonFileDataImporter(handler: JsonFullDataImporter): FileDataImporter
}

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
    abstract fun jsonBizerbaImporter(handler: BizerbaImporter): FileDataImporter

    /**
     * The json prefix on these method names has no effect, because an entry's key comes only from
     * FileDataImporterKey.
     */
    @Binds
    @IntoMap
    @FileDataImporterKey(CsvCategoriesImporter::class)
    abstract fun jsonCsvCategoriesImporter(handler: CsvCategoriesImporter): FileDataImporter

    @Binds
    @IntoMap
    @FileDataImporterKey(CsvDigiProductsImporter::class)
    abstract fun jsonCsvDigiProductsImporter(handler: CsvDigiProductsImporter): FileDataImporter

    @Binds
    @IntoMap
    @FileDataImporterKey(CsvMarkingCodesImporter::class)
    abstract fun jsonCsvMarkingCodesImporter(handler: CsvMarkingCodesImporter): FileDataImporter

    @Binds
    @IntoMap
    @FileDataImporterKey(CsvMessagesImporter::class)
    abstract fun jsonCsvMessagesImporter(handler: CsvMessagesImporter): FileDataImporter

    @Binds
    @IntoMap
    @FileDataImporterKey(CsvProductsImporter::class)
    abstract fun jsonCsvProductsImporter(handler: CsvProductsImporter): FileDataImporter

    @Binds
    @IntoMap
    @FileDataImporterKey(CsvQloadDigiButtonsImporter::class)
    abstract fun jsonCsvQloadDigiButtonsImporter(handler: CsvQloadDigiButtonsImporter): FileDataImporter

    @Binds
    @IntoMap
    @FileDataImporterKey(CsvQloadDigiProductsImporter::class)
    abstract fun jsonCsvQloadDigiProductsImporter(handler: CsvQloadDigiProductsImporter): FileDataImporter

    /**
     * Keys must be unique across the map, so a second binding for JsonFullDataImporter or any
     * other listed class would fail the Dagger build.
     */
    @Binds
    @IntoMap
    @FileDataImporterKey(JsonFullDataImporter::class)
    abstract fun jsonFileDataImporter(handler: JsonFullDataImporter): FileDataImporter
}

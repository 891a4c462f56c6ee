/*
 * Wires up label rendering for the printer: a shared template-bitmap holder, a barcode data
 * creator fed by barcode settings, common settings and Gson, and a label generator that combines
 * them with the template repository, the item drawers holder and the Android context. Dagger
 * creates objects in dependency order, not in method order, so the creator declared last is still
 * ready before the generator needs it.
 */
package ru.obmenia.scales.service.di.other

import android.content.Context

import com.google.gson.Gson

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.obmenia.scales.service.hardware.printer.impl.LabelGenerator
import ru.obmenia.scales.service.hardware.printer.impl.LabelTemplateBitmapHolder
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.BarcodeDataCreator
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.LabelItemDrawersHolder
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelGenerator
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelTemplateBitmapHolder
import ru.obmenia.scales.service.main.settings.base.IBarcodeSettingsManager
import ru.obmenia.scales.service.main.settings.base.ISettingsManager
import ru.obmenia.scales.service.repository.base.ILabelTemplateRepository

@Module
class LabelGeneratorModule {

    @Provides
    @Singleton
    fun provideLabelTemplateBitmapHolder(): ILabelTemplateBitmapHolder {
        return LabelTemplateBitmapHolder()
    }

    @Provides
    @Singleton
    fun provideLabelGenerator(
        commonSettingsManager: ISettingsManager,
        context: Context,
        labelTemplateRepository: ILabelTemplateRepository,
        labelItemDrawersHolder: LabelItemDrawersHolder,
        labelTemplateBitmapHolder: ILabelTemplateBitmapHolder,
        barcodeDataCreator: BarcodeDataCreator
    ): ILabelGenerator {
        return LabelGenerator(
            commonSettingsManager,
            context,
            labelTemplateRepository,
            labelItemDrawersHolder,
            labelTemplateBitmapHolder,
            barcodeDataCreator,
        )
    }

    /**
     * Receives the same ISettingsManager binding that the generator gets as its common settings
     * manager.
     */
    @Provides
    @Singleton
    fun provideBarcodeDataCreator(
        barcodeSettingsManager: IBarcodeSettingsManager,
        commonSettingsManager: ISettingsManager,
        gson: Gson,
    ): BarcodeDataCreator = BarcodeDataCreator(
        barcodeSettingsManager,
        commonSettingsManager,
        gson
    )
}

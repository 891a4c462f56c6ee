/*
 * Registers five label item drawers into one Dagger map of ILabelItemDrawer, each entry keyed by
 * the drawer's own class through LabelItemDrawerKey. Code that injects that map can pick the
 * drawer for an item by its class. The abstract @Binds methods are never called at runtime; Dagger
 * only reads them to generate the wiring.
 */
package ru.obmenia.scales.service.di.other

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.LabelItemDrawerKey
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelItemDrawer
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers.LabelItemBarcodeDrawer
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers.LabelItemDatamatrixDrawer
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers.LabelItemGraphicDrawer
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers.LabelItemImageDrawer
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.drawers.LabelItemTextDrawer

@Module
abstract class LabelDrawerModule {
    /**
     * Each key must be unique across all contributions to this map, because Dagger rejects a
     * duplicate key at compile time, so a new drawer needs its own class as its key.
     */
    @Binds
    @IntoMap
    @LabelItemDrawerKey(LabelItemTextDrawer::class)
    abstract fun labelItemTextDrawer(labelItemTextDrawer: LabelItemTextDrawer): ILabelItemDrawer

    @Binds
    @IntoMap
    @LabelItemDrawerKey(LabelItemImageDrawer::class)
    abstract fun labelItemImageDrawer(labelItemImageDrawer: LabelItemImageDrawer): ILabelItemDrawer

    @Binds
    @IntoMap
    @LabelItemDrawerKey(LabelItemGraphicDrawer::class)
    abstract fun labelItemGraphicDrawer(labelItemGraphicDrawer: LabelItemGraphicDrawer): ILabelItemDrawer

    @Binds
    @IntoMap
    @LabelItemDrawerKey(LabelItemBarcodeDrawer::class)
    abstract fun barcodeDrawer(barcodeDrawer: LabelItemBarcodeDrawer): ILabelItemDrawer

    @Binds
    @IntoMap
    @LabelItemDrawerKey(LabelItemDatamatrixDrawer::class)
    abstract fun datamatrixDrawer(datamatrixDrawer: LabelItemDatamatrixDrawer): ILabelItemDrawer
}

/*
 * Caches rendered label-template bitmaps by template id and then by locale, and one coroutine
 * Mutex guards every read and write of the shared map. Storing a template replaces its whole
 * locale map, so each template keeps only the last locale stored. Removal disposes each
 * BitmapPrinter before dropping it. Empty template canvases are built fresh on each call and are
 * not cached.
 */
package ru.obmenia.scales.service.hardware.printer.impl

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import ru.obmenia.scales.bitmapprinter.BitmapPrinter
import ru.obmenia.scales.service.dto.LabelTemplateDto
import ru.obmenia.scales.service.hardware.printer.labelItemDrawer.base.ILabelTemplateBitmapHolder

class LabelTemplateBitmapHolder : ILabelTemplateBitmapHolder {

    private val templateBitmaps = hashMapOf<Int, MutableMap<String, BitmapPrinter>>()
    private val cacheMutex = Mutex()

    /**
     * Returns null when either the template id or the locale has no entry.
     */
    override suspend fun getLabelTemplateBitmapPrinter(labelTemplateDto: LabelTemplateDto, locale: String): BitmapPrinter? {
        cacheMutex.withLock {
            return templateBitmaps[labelTemplateDto.id]?.get(locale)
        }
    }

    /**
     * Size is (side minus 4) times mul, and height also loses labelErrorHeight; for example, width
     * 60, height 40, mul 8 and error 16 give 448 by 272.
     */
    override suspend fun generateEmptyLabelTemplateBitmapPrinter(labelTemplateDto: LabelTemplateDto, mul: Int, labelErrorHeight: Int, offsetX: Float, offsetY: Float): BitmapPrinter =
        BitmapPrinter()
            .setBitmapDrawType(BitmapPrinter.BitmapDrawType.TEMPLATE)
            .createEmptyBitmap(
                ((labelTemplateDto.width - 4) * mul),
                ((labelTemplateDto.height - 4) * mul) - labelErrorHeight,
                offsetX,
                offsetY
            )

    override suspend fun updateLabelTemplateBitmap(labelTemplateDto: LabelTemplateDto, bitmapPrinter: BitmapPrinter, locale: String) {
        cacheMutex.withLock {
            cacheBitmap(labelTemplateDto, bitmapPrinter, locale)
        }
    }

    override suspend fun removeFromCache(labelTemplateDto: LabelTemplateDto) {
        cacheMutex.withLock {
            templateBitmaps[labelTemplateDto.id]?.forEach { (_, u) ->
                u.dispose()
            }
            templateBitmaps.remove(labelTemplateDto.id)

        }
    }

    /**
     * Disposes every cached bitmap for all templates before clearing the map.
     */
    override suspend fun removeFromCache() {
        cacheMutex.withLock {
            templateBitmaps.forEach { (_, value) ->
                value.forEach { (_, u) ->
                    u.dispose()
                }
                value.clear()
            }
            templateBitmaps.clear()
        }
    }

    /**
     * The caller must hold cacheMutex. Any existing entry for this id is disposed whatever its
     * locale, so storing the "en" bitmap evicts a cached "ru" one.
     */
    private fun cacheBitmap(labelTemplateDto: LabelTemplateDto, bitmap: BitmapPrinter, locale: String) {
        templateBitmaps.keys.find { x -> x == labelTemplateDto.id }?.let {
            templateBitmaps[it]?.forEach { (_, u) ->
                u.dispose()
            }
            templateBitmaps.remove(it)
        }
        val map = hashMapOf<String, BitmapPrinter>(
            locale to bitmap
        )
        templateBitmaps[labelTemplateDto.id] = map
    }
}

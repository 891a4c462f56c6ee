/*
 * Provides the app-wide Gson instance. It carries custom adapters for settings, printer, scales,
 * barcode, orientation, product and monitoring types, plus a factory that rejects Kotlin objects
 * whose non-nullable properties came out null. Each type mostly gets a separate serializer and
 * deserializer registration. A tree adapter that handles only one direction hands the other to the
 * next matching factory, so each pair covers reading and writing together. The module also
 * provides a standalone ProductGsonSerializer.
 */
package ru.obmenia.scales.service.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializer
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible

import ru.obmenia.scales.bitmapprinter.LabelItemOrientation
import ru.obmenia.scales.bitmapprinter.SupportedBarcodeType
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.hardware.printer.model.printable.PrintableData
import ru.obmenia.scales.service.main.backup.ProductsData
import ru.obmenia.scales.service.main.backup.handlers.LabelBackupHandler
import ru.obmenia.scales.service.main.predict.base.IBasePredictionSettings
import ru.obmenia.scales.service.main.settings.hardware.camera.base.BaseSettingsCamera
import ru.obmenia.scales.service.main.settings.hardware.connection.HardwareConnectionType
import ru.obmenia.scales.service.main.settings.hardware.connection.base.BaseSettingsConnection
import ru.obmenia.scales.service.main.settings.hardware.lights.BaseLightsSettings
import ru.obmenia.scales.service.main.settings.hardware.printer.PrinterType
import ru.obmenia.scales.service.main.settings.hardware.printer.base.BaseSettingsPrinter
import ru.obmenia.scales.service.main.settings.hardware.scales.ScalesType
import ru.obmenia.scales.service.main.settings.hardware.scales.base.BaseSettingsScales
import ru.obmenia.scales.service.monitoring.obmeniaMonitoring.models.ObmeniaMonitoringSettings
import ru.obmenia.scales.service.repository.ProductGsonSerializer
import ru.obmenia.scales.service.util.extensions.deserializer
import ru.obmenia.scales.service.util.extensions.serializer

@Module
class SerializeModule {

    /**
     * A single Gson is shared, so every consumer parses and writes these types the same way.
     */
    @Provides
    @Singleton
    fun provideGson(): Gson {
        return GsonBuilder()
            .disableHtmlEscaping()
            .registerTypeAdapter(
                PrintableData::class.java,
                PrintableData.PrintableDataSerializer()
            )
            .registerTypeAdapter(
                PrintableData.PrintableProductInCart::class.java,
                PrintableData.PrintableProductInCartSerializer()
            )
            .registerTypeAdapter(BaseSettingsCamera::class.java, BaseSettingsCamera.serializer)
            .registerTypeAdapter(BaseSettingsCamera::class.java, BaseSettingsCamera.deserializer)
            .registerTypeAdapter(HardwareConnectionType::class.java, HardwareConnectionType.serializer)
            .registerTypeAdapter(HardwareConnectionType::class.java, HardwareConnectionType.deserializer)
            .registerTypeAdapter(BaseSettingsConnection::class.java, BaseSettingsConnection.getDeserializer())
            .registerTypeAdapter(BaseSettingsConnection::class.java, BaseSettingsConnection.getSerializer())
            .registerTypeAdapter(BaseSettingsPrinter::class.java, BaseSettingsPrinter.getDeserializer())
            .registerTypeAdapter(BaseSettingsPrinter::class.java, BaseSettingsPrinter.getSerializer())
            .registerTypeAdapter(PrinterType::class.java, PrinterType.serializer)
            .registerTypeAdapter(PrinterType::class.java, PrinterType.deserializer)
            .registerTypeAdapter(BaseSettingsScales::class.java, BaseSettingsScales.getDeserializer())
            .registerTypeAdapter(BaseSettingsScales::class.java, BaseSettingsScales.getSerializer())
            .registerTypeAdapter(ScalesType::class.java, ScalesType.serializer)
            .registerTypeAdapter(ScalesType::class.java, ScalesType.deserializer)
            .registerTypeAdapter(IBasePredictionSettings::class.java, IBasePredictionSettings.getDeserializer())
            .registerTypeAdapter(IBasePredictionSettings::class.java, IBasePredictionSettings.getSerializer())
            .registerTypeAdapter(
                SupportedBarcodeType::class.java,
                ProductsData.supportedBarcodeFormatSerializer
            )
            .registerTypeAdapter(
                SupportedBarcodeType::class.java,
                ProductsData.supportedBarcodeFormatDeserializer
            )
            .registerTypeAdapter(
                LabelItemOrientation::class.java,
                JsonSerializer<LabelItemOrientation> { labelItemOrientation, _, _ -> JsonPrimitive(labelItemOrientation.code) }
            )
            .registerTypeAdapter(
                LabelItemOrientation::class.java,
                JsonDeserializer { json, _, _ ->
                    LabelBackupHandler.getLabelItemOrientationBy(json)
                }
            )
            .registerTypeAdapter(ProductDto::class.java, ProductDto.ProductDtoTypeAdapter())
            .registerTypeAdapter(
                ObmeniaMonitoringSettings::class.java,
                ObmeniaMonitoringSettings.Companion.ObmeniaMonitoringSettingsAdapter()
            )
            .registerTypeAdapter(BaseLightsSettings::class.java, BaseLightsSettings.serializer)
            .registerTypeAdapter(BaseLightsSettings::class.java, BaseLightsSettings.deserializer)
            // обработчик не пропускающий non null поля, если они имеют значение null
            .registerTypeAdapterFactory(object : TypeAdapterFactory {
                // Gson puts factories registered later ahead of earlier ones, so this factory is
                // consulted before the type adapters above and wraps whatever they produce.
                @OptIn(ExperimentalStdlibApi::class)
                override fun <T : Any> create(
                    gson: Gson,
                    type: TypeToken<T>
                ): TypeAdapter<T>? {
                    // The delegate is whatever the next matching factory returns: one of the
                    // custom adapters above, or the reflective one. That adapter still does the
                    // actual reading and writing.
                    val delegateAdapter = gson.getDelegateAdapter(this, type)
                    // Kotlin classes carry the kotlin.Metadata annotation, while Java types such
                    // as String or java.util.List do not and are left to other factories.
                    if (type.rawType.declaredAnnotations.none {
                            it.annotationClass.qualifiedName == "kotlin.Metadata"
                        }
                    ) {
                        // Returning null tells Gson this factory does not handle the type, so
                        // lookup continues with the next factory.
                        return null
                    }

                    return object : TypeAdapter<T>() {
                        /**
                         * Writing is passed through untouched, and the nullability check applies
                         * only when reading.
                         */
                        override fun write(out: JsonWriter, value: T?) {
                            delegateAdapter.write(out, value)
                        }

                        override fun read(reader: JsonReader): T {
                            // A JSON null yields a null value, which skips the property check
                            // below and is returned as is.
                            val value = delegateAdapter.read(reader)
                            // Gson can create a Kotlin object without calling its constructor, so
                            // a field absent from the JSON stays null even when the property is
                            // declared non-null. For example, reading {"id":1} into a class with a
                            // non-null name property leaves name null, and the loop then throws
                            // for [name]. memberProperties also includes properties inherited from
                            // supertypes.
                            if (value != null) type.rawType.kotlin.memberProperties.forEach {
                                // Making the property accessible lets call read private
                                // properties, which would otherwise fail reflectively.
                                it.isAccessible = true
                                // call(value) invokes the property getter on the freshly read
                                // object. Only properties whose type has no '?' are tested.
                                if (!it.returnType.isMarkedNullable && it.call(value) == null) {
                                    // The exception propagates out of the fromJson call, so the
                                    // caller gets no partially filled object.
                                    throw JsonParseException("Value of non-nullable member [${it.name}] cannot be null")
                                }
                            }

                            return value
                        }
                    }
                }
            })
            .create()
    }

    @Provides
    @Singleton
    fun provideProductGsonSerializer(): ProductGsonSerializer {
        // Its constructor takes no arguments, so the Gson built above is not passed to it.
        return ProductGsonSerializer()
    }
}

/*
 * Converts objects to and from JSON with one Gson instance built when the serializer is created.
 * With setVersion(1.4), Gson leaves out fields whose @Since version is higher. Dates and
 * SupportedBarcodeType values are read and written through adapters from ProductsData, and
 * ProductDto uses its own type adapter.
 */
package ru.obmenia.scales.service.repository

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import java.util.Date

import javax.inject.Inject

import ru.obmenia.scales.bitmapprinter.SupportedBarcodeType
import ru.obmenia.scales.service.dto.ProductDto
import ru.obmenia.scales.service.main.backup.ProductsData
import ru.obmenia.scales.service.repository.base.IJsonSerializer

class ProductGsonSerializer @Inject constructor() : IJsonSerializer {
    /**
     * Each of Date and SupportedBarcodeType gets two registrations, one for writing and one for
     * reading.
     */
    private val gson: Gson = GsonBuilder()
        .setVersion(1.4)
        .registerTypeAdapter(Date::class.java, ProductsData.dateSerializer)
        .registerTypeAdapter(Date::class.java, ProductsData.dateDeserializer)
        .registerTypeAdapter(
            SupportedBarcodeType::class.java,
            ProductsData.supportedBarcodeFormatSerializer
        )
        .registerTypeAdapter(
            SupportedBarcodeType::class.java,
            ProductsData.supportedBarcodeFormatDeserializer
        )
        .registerTypeAdapter(ProductDto::class.java, ProductDto.ProductDtoTypeAdapter())
        .create()


    override fun serialize(data: Any): String {
        // Gson picks adapters by the runtime class of data, so a ProductDto passed here goes
        // through ProductDtoTypeAdapter.
        return gson.toJson(data)
    }

    override fun <T> deserialize(json: String, type: Class<T>): T {
        // Only a raw Class is given, so no generic type arguments can reach Gson.
        return gson.fromJson(json, type)
    }
}

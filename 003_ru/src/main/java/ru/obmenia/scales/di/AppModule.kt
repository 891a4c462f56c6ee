/*
 * Supplies app-wide singletons to the Dagger graph. Everything hangs from the App instance: its
 * application context feeds the AIDL connection holder and Picasso, and those feed the managers.
 * Dagger wires providers into one another, so ServiceManager, ScalesLayoutHandler and
 * ScalesInitializationManager share one ServiceAidlConnectionHolder, Gson, ScenarioHolder and
 * AppScenarioInfo. Gson is set up to write barcode types as integer codes and to read messages
 * polymorphically.
 */
package ru.obmenia.scales.di

import android.content.Context
import com.flipkart.android.proteus.gson.ProteusTypeAdapterFactory
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.squareup.picasso.LruCache
import com.squareup.picasso.Picasso
import dagger.Module
import dagger.Provides
import java.lang.reflect.Type
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import ru.obmenia.scales.app.App
import ru.obmenia.scales.app.ScalesLayoutHandler
import ru.obmenia.scales.app.ServiceAidlConnectionHolder
import ru.obmenia.scales.bitmapprinter.SupportedBarcodeType
import ru.obmenia.scales.common.AppScenarioInfo
import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.message.MessageBase
import ru.obmenia.scales.common.message.MessageError
import ru.obmenia.scales.common.message.MessageNoPaper
import ru.obmenia.scales.common.message.MessageText
import ru.obmenia.scales.common.message.MessageType
import ru.obmenia.scales.domain.base.UseCase
import ru.obmenia.scales.domain.usecase.getData.GetData
import ru.obmenia.scales.eventbus.EventBus
import ru.obmenia.scales.eventbus.IEventBus
import ru.obmenia.scales.initialization.ScalesInitializationManager
import ru.obmenia.scales.ui.ScenarioHolder
import ru.obmenia.scales.ui.ServiceManager

@Module
class AppModule {

    @Provides
    @Singleton
    fun provideEventBus(): IEventBus {
        // Exposed only through IEventBus, so consumers share this single instance.
        return EventBus()
    }

    @Provides
    @Singleton
    fun provideAppContext(app: App): Context {
        // Uses the application context so that singletons holding it stay tied to the process, not
        // to any activity.
        return app.applicationContext
    }

    @Provides
    @Singleton
    fun provideScalesServiceHolder(context: Context): ServiceAidlConnectionHolder {
        // The same holder instance is also used by DataService through ApiModule, so connection
        // state is shared across the app.
        return ServiceAidlConnectionHolder(context)
    }

    @Provides
    @Singleton
    fun provideGson(): Gson {
        // For each type the serializer and deserializer are registered separately. A tree adapter
        // missing one direction delegates it to the next matching adapter, so both take effect.
        val gson = GsonBuilder()
            .registerTypeAdapter(SupportedBarcodeType::class.java, object : JsonSerializer<SupportedBarcodeType> {
                override fun serialize(
                    src: SupportedBarcodeType,
                    typeOfSrc: Type,
                    context: JsonSerializationContext
                ): JsonElement {
                    // A barcode type is written as its bare integer code; the matching
                    // deserializer below reads that number back through getByCode.
                    return JsonPrimitive(src.code)
                }


            })
            .registerTypeAdapter(SupportedBarcodeType::class.java, object : JsonDeserializer<SupportedBarcodeType> {
                override fun deserialize(
                    json: JsonElement,
                    typeOfT: Type,
                    context: JsonDeserializationContext
                ): SupportedBarcodeType {
                    // asInt needs a numeric JSON value; an object, array or non-numeric string
                    // fails here.
                    return SupportedBarcodeType.getByCode(json.asInt)
                }
            })
            .registerTypeAdapter(MessageBase::class.java, object : JsonSerializer<MessageBase> {
                override fun serialize(
                    src: MessageBase,
                    typeOfSrc: Type,
                    context: JsonSerializationContext
                ): JsonElement {
                    // Serializes by the runtime class, so the concrete subclass's fields are
                    // written instead of only the MessageBase fields.
                    return context.serialize(src)
                }
            })
            .registerTypeAdapter(MessageBase::class.java, object : JsonDeserializer<MessageBase> {
                override fun deserialize(
                    json: JsonElement,
                    typeOfT: Type,
                    context: JsonDeserializationContext
                ): MessageBase {
                    // The "type" field selects the concrete message class
                    val messageType = context.deserialize<MessageType>(json.asJsonObject.get("type"), MessageType::class.java)
                    // Passing the concrete class to context.deserialize avoids re-entering this
                    // adapter. The when is exhaustive over MessageType, so a new constant will not
                    // compile until it has a branch here.
                    return when(messageType) {
                        MessageType.TEXT -> context.deserialize<MessageBase>(json, MessageText::class.java)
                        MessageType.NO_PAPER_IN_PRINTER -> context.deserialize<MessageBase>(json, MessageNoPaper::class.java)
                        MessageType.ERROR -> context.deserialize<MessageBase>(json, MessageError::class.java)
                    }
                }
            })
            .create()
        return gson
    }


    @Provides
    @Singleton
    fun provideScenarioHolder(): ScenarioHolder {
        // One ScenarioHolder is shared by the layout handler and the initialization manager.
        return ScenarioHolder()
    }


    @Provides
    @Singleton
    fun provideSettingsApp(): AppScenarioInfo {
        // Starts with no name, no timeout and no layouts until the scenario is read; this one instance is
        // shared by every consumer.
        return AppScenarioInfo(
            name = null,
            defaultTimeout = 0,
            layouts = listOf()
        )
    }

    @Provides
    @Singleton
    fun providePicasso(context: Context): Picasso {

        // Picasso's LruCache sizes the memory cache from the app's available memory.
        val picasso = Picasso.Builder(context)
            .memoryCache(LruCache(context)).build()
        return picasso
    }

    @Provides
    @Singleton
    fun provideServiceManager(
        getData: UseCase<GetData.Params, String>,
        adapter: ProteusTypeAdapterFactory,
        gson: Gson,
        serviceAidlConnectionHolder: ServiceAidlConnectionHolder

    ): ServiceManager {
        // MainScope runs on the main dispatcher with a SupervisorJob and is never cancelled here,
        // so it lasts as long as this singleton.
        return ServiceManager(
            scope = MainScope(),
            getData = getData,
            adapter = adapter,
            gson = gson,
            serviceAidlConnectionHolder = serviceAidlConnectionHolder
        )
    }

    @Provides
    @Singleton
    fun provideScalesLayoutHandler(
        adapter: ProteusTypeAdapterFactory,
        scenarioHolder: ScenarioHolder,
        appScenarioInfo: AppScenarioInfo,
        serviceManager: ServiceManager
    ): ScalesLayoutHandler {
        // Receives the same ServiceManager singleton that the initialization manager gets.
        return ScalesLayoutHandler(adapter, scenarioHolder, appScenarioInfo, serviceManager)
    }

    @Provides
    @Singleton
    fun provideCoroutineScope(): CoroutineScope {
        // This scope is separate from the MainScope handed to ServiceManager, so cancelling one
        // does not affect the other.
        return CustomCoroutineScope()
    }

    @Provides
    @Singleton
    fun provideScalesInitializationManager(
        scenarioHolder: ScenarioHolder,
        serviceManager: ServiceManager,
        serviceHolder: ServiceAidlConnectionHolder,
        picasso: Picasso,
        appScenarioInfo: AppScenarioInfo,
        gson: Gson,
        scalesLayoutHandler: ScalesLayoutHandler
    ): ScalesInitializationManager {
        // Building this forces Dagger to create every dependency it needs first, so the holder,
        // Picasso, Gson, ServiceManager and the layout handler all exist before it does.
        return ScalesInitializationManager(scenarioHolder, serviceManager, serviceHolder, picasso, appScenarioInfo, gson, scalesLayoutHandler)
    }


}

/*
 * Dagger module with the app-wide singletons: the application Context, a Gson with a MessageBase
 * serializer, a coroutine scope, and a ViewModel factory. The ViewModel factory looks up providers
 * in the map that Dagger builds from @ViewModelKey bindings.
 */
package ru.obmenia.scales.launcher.di

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import dagger.Module
import dagger.Provides
import java.lang.reflect.Type
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.message.MessageBase
import ru.obmenia.scales.launcher.App

@Module
class AppModule {

    @Singleton
    @Provides
    fun provideAppContext(
        app: App,
    ): Context {
        // Returns the application context rather than App itself, so anything that keeps this
        // Context is tied to the process and not to a component lifecycle.
        return app.applicationContext
    }

    @Singleton
    @Provides
    fun provideGson(): Gson {
        return GsonBuilder()
            .registerTypeAdapter(
                MessageBase::class.java,
                object : JsonSerializer<MessageBase> {
                    override fun serialize(
                        src: MessageBase?,
                        typeOfSrc: Type?,
                        context: JsonSerializationContext?,
                    ): JsonElement {
                        // The one-argument serialize uses the runtime class of src, so subclass
                        // fields are written even when the declared type is MessageBase. The !!
                        // throws if Gson passes no context.
                        return context!!.serialize(src)
                    }
                },
            )
            .create()
    }

    @Singleton
    @Provides
    fun provideCoroutineScope(): CoroutineScope {
        // Only one scope is created for the whole component, so every injected CoroutineScope is
        // the same instance.
        return CustomCoroutineScope()
    }

    @Singleton
    @Provides
    fun provideViewModelFactory(
        providers: Map<Class<out ViewModel>,
                @JvmSuppressWildcards Provider<ViewModel>>,
    ): ViewModelProvider.Factory {

        return object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The lookup needs an exact class match; subclasses are not searched.
                // requireNotNull throws IllegalArgumentException when a view model class has no
                // binding, and each call gets a fresh instance from the Provider unless that
                // binding is scoped.
                return requireNotNull(providers[modelClass]).get() as T
            }
        }
    }
}

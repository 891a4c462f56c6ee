/*
 * Wires the Proteus layout engine into the Dagger graph. provideProteus registers the app's view
 * parsers, one grid recycler parser and an extra function with a ProteusBuilder, and builds the
 * engine once. It then publishes the engine through the static holder of ProteusTypeAdapterFactory
 * and returns the same object. The singleton adapter factory from provideProteusAdapter goes into
 * several of these parsers and into every ProteusManager, so they all work against the one factory
 * and the one engine. All parsers built in the single provideProteus call receive the same
 * ServiceManager, PathParserHandler, NetworkWatcher and IEventBus instances, so state held in
 * those objects is visible to every view they inflate.
 */
package ru.obmenia.scales.di

import android.content.Context

import com.flipkart.android.proteus.Function
import com.flipkart.android.proteus.Proteus
import com.flipkart.android.proteus.ProteusBuilder
import com.flipkart.android.proteus.gson.ProteusTypeAdapterFactory
import com.flipkart.android.proteus.value.Primitive
import com.flipkart.android.proteus.value.Value
import com.squareup.picasso.Picasso

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

import ru.obmenia.scales.app.ScalesLayoutHandler
import ru.obmenia.scales.common.AppScenarioInfo
import ru.obmenia.scales.common.util.network.NetworkWatcher
import ru.obmenia.scales.eventbus.IEventBus
import ru.obmenia.scales.proteus.ProteusGridRecyclerViewModule
import ru.obmenia.scales.proteus.parsers.AcceptDialogViewRelativeLayoutParser
import ru.obmenia.scales.proteus.parsers.AppCompatImageViewParser
import ru.obmenia.scales.proteus.parsers.CheckBoxViewParser
import ru.obmenia.scales.proteus.parsers.ClickableRelativeLayoutParser
import ru.obmenia.scales.proteus.parsers.ComponentViewParser
import ru.obmenia.scales.proteus.parsers.DataViewRelativeLayoutParser
import ru.obmenia.scales.proteus.parsers.NavigateButtonPageViewParser
import ru.obmenia.scales.proteus.parsers.NetworkConnectionViewParser
import ru.obmenia.scales.proteus.parsers.ScalesTextViewParser
import ru.obmenia.scales.proteus.parsers.ScalesTextWeightViewParser
import ru.obmenia.scales.proteus.parsers.ScalesViewParser
import ru.obmenia.scales.proteus.parsers.ScalesViewSwitcherParser
import ru.obmenia.scales.proteus.parsers.TimeViewParser
import ru.obmenia.scales.proteus.parsers.VideoViewParser
import ru.obmenia.scales.proteus.parsers.ViewPagerParser
import ru.obmenia.scales.proteus.parsers.cards.CardLayoutViewParser
import ru.obmenia.scales.proteus.parsers.cards.CardListViewRelativeLayoutParser
import ru.obmenia.scales.proteus.parsers.cards.CardListViewWeightObserverParser
import ru.obmenia.scales.proteus.parsers.cards.PredictionsCardListViewRelativeLayoutParser
import ru.obmenia.scales.proteus.parsers.cards.event.EventCardListViewRelativeLayoutParser
import ru.obmenia.scales.proteus.parsers.keyboard.AbcKeyboardViewParser
import ru.obmenia.scales.proteus.parsers.keyboard.NumericKeyboardViewParser
import ru.obmenia.scales.proteus.parsers.keyboard.QwertyKeyboardViewParser
import ru.obmenia.scales.proteus.parsers.keyboard.event.EventAbcKeyboardViewParser
import ru.obmenia.scales.proteus.parsers.keyboard.event.EventNumericKeyboardViewParser
import ru.obmenia.scales.proteus.parsers.keyboard.event.EventQwertyKeyboardViewParser
import ru.obmenia.scales.proteus.parsers.network.ScaleConnectionsRelativeLayoutParser
import ru.obmenia.scales.proteus.parsers.pinpad.PinPadAcceptLayoutViewParser
import ru.obmenia.scales.proteus.parsers.pinpad.PinPadContainerRelativeLayoutParser
import ru.obmenia.scales.proteus.parsers.pinpad.PinPadDigitLayoutViewParser
import ru.obmenia.scales.proteus.parsers.pinpad.PinPadRemoveLayoutViewParser
import ru.obmenia.scales.proteus.parsers.pinpad.PinPadResultLayoutViewParser
import ru.obmenia.scales.proteus.ProteusManager
import ru.obmenia.scales.ui.ScenarioHolder
import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.util.PathParserHandler

@Module
class ProteusModule {

    /**
     * Because it is a singleton, the builder chain runs once per component and every consumer gets
     * the same engine with the same parser set. To support a new custom view type, add its parser
     * to the chain below and add any dependencies it needs as parameters here, so that Dagger
     * supplies them.
     */
    @Provides
    @Singleton
    fun provideProteus(
        picasso: Picasso,
        adapterFactory: ProteusTypeAdapterFactory,
        scenarioHolder: ScenarioHolder,
        scenarioInfo: AppScenarioInfo,
        layoutHandler: ScalesLayoutHandler,
        serviceManager: ServiceManager,
        pathParser: PathParserHandler,
        networkWatcher: NetworkWatcher,
        eventBus: IEventBus
    ): Proteus {
        // Each register call adds one parser. The three PinPad button parsers, ComponentViewParser
        // and CardLayoutViewParser each receive the same six collaborators, including the adapter
        // factory. TimeViewParser, PinPadContainerRelativeLayoutParser and VideoViewParser take
        // none. Only the parser of a freshly created ProteusGridRecyclerViewModule is registered,
        // not the module itself.
        val proteus = ProteusBuilder()
            .register(ScalesViewParser(serviceManager))
            .register(ScalesViewSwitcherParser(serviceManager))
            .register(ScalesTextViewParser(pathParser))
            .register(AppCompatImageViewParser(picasso, pathParser, serviceManager))
            .register(NetworkConnectionViewParser(picasso, pathParser, networkWatcher))
            .register(ProteusGridRecyclerViewModule.create().parser)
            .register(TimeViewParser())
            .register(
                ComponentViewParser(
                    eventBus, adapterFactory, scenarioHolder,
                    scenarioInfo, serviceManager, layoutHandler
                )
            )
            .register(CardListViewRelativeLayoutParser(serviceManager))
            .register(EventCardListViewRelativeLayoutParser(serviceManager, eventBus))
            .register(NavigateButtonPageViewParser(picasso, pathParser))
            .register(ScalesTextWeightViewParser(serviceManager, pathParser))
            .register(PinPadDigitLayoutViewParser(eventBus, adapterFactory, scenarioHolder, scenarioInfo, serviceManager, layoutHandler))
            .register(PinPadRemoveLayoutViewParser(eventBus, adapterFactory, scenarioHolder, scenarioInfo, serviceManager, layoutHandler))
            .register(PinPadAcceptLayoutViewParser(eventBus, adapterFactory, scenarioHolder, scenarioInfo, serviceManager, layoutHandler))
            .register(PinPadContainerRelativeLayoutParser())
            .register(PinPadResultLayoutViewParser(pathParser))
            .register(AbcKeyboardViewParser(serviceManager))
            .register(QwertyKeyboardViewParser(serviceManager))
            .register(NumericKeyboardViewParser(serviceManager))
            .register(EventAbcKeyboardViewParser(eventBus))
            .register(EventQwertyKeyboardViewParser(eventBus))
            .register(EventNumericKeyboardViewParser(eventBus))
            .register(CardListViewWeightObserverParser(serviceManager))
            .register(
                CardLayoutViewParser(
                    adapterFactory, scenarioHolder, scenarioInfo, serviceManager, layoutHandler, eventBus
                )
            )
            .register(DataViewRelativeLayoutParser(serviceManager))
            .register(AcceptDialogViewRelativeLayoutParser(serviceManager))
            .register(PredictionsCardListViewRelativeLayoutParser(serviceManager))
            .register(ScaleConnectionsRelativeLayoutParser(networkWatcher))
            .register(ClickableRelativeLayoutParser(serviceManager))
            .register(CheckBoxViewParser(serviceManager))
            .register(ViewPagerParser(serviceManager, layoutHandler))
            .register(VideoViewParser())
            .register(object : Function() {

                override fun call(context: Context?, data: Value?, dataIndex: Int, vararg arguments: Value): Value {
                    return Primitive("DAAAA")
                }

                override fun getName() = "myFun"

            })
            .build()

        // PROTEUS_INSTANCE_HOLDER is reached through the class, not through the injected
        // adapterFactory, so it is one static holder shared by the whole process.
        val holder = ProteusTypeAdapterFactory.PROTEUS_INSTANCE_HOLDER

        // The holder receives this instance only after build() and only once this provider has
        // run. Anything that reads it therefore depends on Proteus having been injected somewhere
        // first.
        holder.setProteus(proteus)

        // The returned engine and the one stored in the holder are the same object.
        return proteus
    }

    /**
     * Each injection gets a new ProteusManager, but every one of them wraps the same singleton
     * Proteus and the same adapter factory.
     */
    @Provides
    fun provideProteusManager(proteus: Proteus, scenarioHolder: ScenarioHolder, proteusTypeAdapterFactory: ProteusTypeAdapterFactory) =
        ProteusManager(proteus, scenarioHolder, proteusTypeAdapterFactory)

    @Provides
    @Singleton
    fun provideProteusAdapter(context: Context): ProteusTypeAdapterFactory =
        ProteusTypeAdapterFactory(context)

}

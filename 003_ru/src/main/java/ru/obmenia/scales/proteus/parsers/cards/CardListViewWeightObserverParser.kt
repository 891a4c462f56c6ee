/*
 * Card-list parser for the "CardListViewWeightObserverRelativeLayout" type that builds
 * ProteusCardListViewWeightObserver views with the injected ServiceManager. Besides the shared
 * data URL, broadcast action and background attributes from CardListViewParser, it registers two
 * boolean flags, allStableWeight and onlyWeighing, through the addAddingAttributeProcessors hook.
 * Both flags are parsed the same way: an absent value leaves the view untouched, and unparseable
 * text becomes false.
 */
package ru.obmenia.scales.proteus.parsers.cards

import android.view.ViewGroup

import com.flipkart.android.proteus.ProteusContext
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.processor.StringAttributeProcessor
import com.flipkart.android.proteus.value.Layout
import com.flipkart.android.proteus.value.ObjectValue

import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.proteus.views.ProteusCardListViewWeightObserver
import ru.obmenia.scales.service.util.extensions.toBooleanOrNull
import ru.obmenia.scales.ui.ServiceManager

class CardListViewWeightObserverParser(private val serviceManager: ServiceManager) : CardListViewParser<ProteusCardListViewWeightObserver>() {

    companion object {
        /**
         * This is the tag used for LoggerApp messages from this parser.
         */
        private const val TAG = "CardListViewRelative"
    }

    private val attributeAllStableWeight = "allStableWeight"
    private val attributeOnlyWeighing = "onlyWeighing"

    override fun getType(): String = "CardListViewWeightObserverRelativeLayout"

    override fun createView(
        context: ProteusContext,
        layout: Layout,
        data: ObjectValue,
        parent: ViewGroup?,
        dataIndex: Int
    ): ProteusView {
        // The message is logged on every createView call, so it appears once for each view built.
        LoggerApp.debug(TAG, "creating relative layout weight observer")
        return ProteusCardListViewWeightObserver(context, serviceManager)
    }

    /**
     * This overrides the base hook, which runs after the shared processors are added. Because the
     * base addAttributeProcessors is final, this is the only place to add attributes.
     */
    override fun addAddingAttributeProcessors() {
        addAttributeProcessor(attributeAllStableWeight, object : StringAttributeProcessor<ProteusCardListViewWeightObserver> () {
            override fun setString(view: ProteusCardListViewWeightObserver?, value: String?) {
                if (value == null || view == null)
                    return

                // A value that toBooleanOrNull rejects sets the flag to false rather than failing
                // the render.
                view.allStableWeight = value.toBooleanOrNull() ?: false
            }

        })

        addAttributeProcessor(attributeOnlyWeighing, object : StringAttributeProcessor<ProteusCardListViewWeightObserver>(){
            override fun setString(view: ProteusCardListViewWeightObserver?, value: String?) {
                if (value == null || view == null)
                    return

                // The same rule applies as for allStableWeight, and the two flags are set
                // independently with no check between them.
                view.onlyWeighing = value.toBooleanOrNull() ?: false
            }
        })
    }
}

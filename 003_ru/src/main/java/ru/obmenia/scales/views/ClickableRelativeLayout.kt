/*
 * A RelativeLayout that turns a tap into a data request, an action, or both, and then refreshes
 * the data views around it. When attached, it can search up the view hierarchy for a
 * ProteusDataViewRelativeLayout and a CardListViewRelativeLayout, and it keeps them until it is
 * detached. Its click listener first sends mUrl through the ServiceManager, then runs mAction, and
 * each one refreshes whichever ancestors were found; finally it can pass the click on to its
 * parent. The public fields must be set before the view is attached, because the ancestor lookup
 * and the listener are both set up in onAttachedToWindow.
 */
package ru.obmenia.scales.views

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewParent
import android.widget.RelativeLayout
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.proteus.views.ProteusDataViewRelativeLayout
import ru.obmenia.scales.ui.Action
import ru.obmenia.scales.ui.ServiceManager
import ru.obmenia.scales.views.cards.CardListViewRelativeLayout
import ru.obmenia.scales.extensions.handleAction

open class ClickableRelativeLayout: RelativeLayout {

    private val randomV = (1000..9999).random()

    /**
     * Run through handleAction on the clicked view; its completion callback refreshes the
     * ancestors that were found.
     */
    var mAction: Action? = null
    /**
     * When non-null, it is sent to serviceManager.getData on each click; only the success callback
     * refreshes the ancestors, and errors are only logged.
     */
    var mUrl: String? = null
    /**
     * When true, the click is sent again to the direct parent after the URL and action have been
     * handled.
     */
    var mTransferClickToParent = false

    private val serviceManager : ServiceManager
    /**
     * Both flags are read only in onAttachedToWindow, so a change after attach has no effect until
     * the view is attached again.
     */
    var mUpdateParentDataView = false
    var mUpdateParentCardListView = false
    /**
     * Ancestors cached for the current attachment; each stays null when it was not requested or
     * not found, and then its refresh is skipped.
     */
    private var dataViewRelativeLayout: ProteusDataViewRelativeLayout? = null
    private var cardListViewRelativeLayout: CardListViewRelativeLayout? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0, serviceManager: ServiceManager) : super(context, attrs, defStyleAttr, defStyleRes) {

        this.serviceManager = serviceManager
    }

    /**
     * The click listener is installed again on every attach and replaces any listener set on this
     * view before.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if(mUpdateParentDataView) {
            dataViewRelativeLayout = findDataViewRelativeLayout(this, 0)
            if(dataViewRelativeLayout == null) {
                LoggerApp.debug(TAG, "The parent control \"${ProteusDataViewRelativeLayout::class.java.simpleName}\" was not found for the \"${this.javaClass.simpleName}\" control  ")
            }
        }

        if(mUpdateParentCardListView) {
            cardListViewRelativeLayout = findCardListViewRelativeLayout(this, 0)
            if (cardListViewRelativeLayout == null) {
                LoggerApp.debug(
                    TAG,
                    "The parent control \"${CardListViewRelativeLayout::class.java.simpleName}\" was not found for the \"${this.javaClass.simpleName}\" control  ")
            }
        }

        this.setOnClickListener {

            mUrl?.apply {
                serviceManager.getData(this,
                    action = { result ->
                        Log.i(TAG, "action result: $result")

                        dataViewRelativeLayout?.apply {
                            this.refreshByDataUrl {
                                Log.d(TAG, " The \"${DataViewRelativeLayout::class.java.simpleName}\" control has been updated  ")
                            }

                        }

                        cardListViewRelativeLayout?.apply {
                            this.refreshByDataUrl {
                                Log.d(TAG, " The \"${CardListViewRelativeLayout::class.java.simpleName}\" control has been updated  ")
                            }
                        }

                    },
                    actionOnError = {error ->
                        Log.e(TAG, "action error: $error")
                    }
                )
            }

            mAction?.apply {
                it.handleAction(this) {
                    dataViewRelativeLayout?.apply {
                        this.refreshByDataUrl {
                            Log.d(TAG, " The \"${DataViewRelativeLayout::class.java.simpleName}\" control has been updated  ")
                        }
                    }

                    cardListViewRelativeLayout?.apply {
                        this.refreshByDataUrl {
                            Log.d(TAG, " The \"${CardListViewRelativeLayout::class.java.simpleName}\" control has been updated  ")
                        }
                    }
                }
            }

            Log.d(TAG, "transfer click to parent: $mTransferClickToParent")
            // The click is passed on whether or not mUrl or mAction was set.
            if(mTransferClickToParent){
                (parent as View).callOnClick()
            }

        }
    }

    override fun onDetachedFromWindow() {

        super.onDetachedFromWindow()
        // The references are dropped on detach so that a detached hierarchy is not refreshed; the
        // next attach looks them up again.
        cardListViewRelativeLayout = null
        dataViewRelativeLayout = null
    }

    // find the ProteusDataViewRelativeLayout recursively
    private fun findDataViewRelativeLayout(parent: ViewParent, level: Int): ProteusDataViewRelativeLayout? {
        // The check starts with this view at level 0 and then moves up one parent per level; with
        // the limit of 30 it examines this view and at most 30 ancestors. It returns null when it
        // reaches the root or passes the limit.
        if (parent is ProteusDataViewRelativeLayout) {
            return parent
        } else {
            val maxSearchDepth = 30
            if (parent.parent != null && (level < maxSearchDepth)) {
                return findDataViewRelativeLayout(parent.parent, level + 1)
            } else {
                return null
            }
        }
    }

    // find the CardListViewRelativeLayout recursively
    private fun findCardListViewRelativeLayout(parent: ViewParent, level: Int): CardListViewRelativeLayout? {
        // Same bounded upward walk as the data-view search, but it matches
        // CardListViewRelativeLayout.
        if (parent is CardListViewRelativeLayout ) {
            return parent
        } else {
            val maxSearchDepth = 30
            if (parent.parent != null && (level < maxSearchDepth)) {
                return findCardListViewRelativeLayout(parent.parent, level + 1)
            } else {
                return null
            }
        }
    }


    companion object {
        private const val TAG = "ClickableRelativeLayout"
    }
}

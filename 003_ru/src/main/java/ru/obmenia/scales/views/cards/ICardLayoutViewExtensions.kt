package ru.obmenia.scales.views.cards

import android.view.View
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.value.ObjectValue

/** The card's first child: the layout it shows. */
val ICardLayoutView.firstChildView: View? get() = innerView

fun ICardLayoutView.changeVisibility(visibility: Int) {
    innerView?.visibility = visibility
}

fun ICardLayoutView.getVisibilityValue(): Int? = innerView?.visibility

fun ICardLayoutView.updateProteusViewData(data: ObjectValue) {
    (innerView as? ProteusView)?.viewManager?.update(data)
}

fun ICardLayoutView.getLastDataObjectValue(): ObjectValue? = (innerView as? ProteusView)?.viewManager?.dataContext?.data

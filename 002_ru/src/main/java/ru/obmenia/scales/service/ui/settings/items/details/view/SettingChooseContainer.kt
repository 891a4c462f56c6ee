/*
 * Renders a ChooseData as a vertical list of checkbox rows (multiple choice) or radio-button rows
 * (single choice), and tracks what the user picks. Assigning data builds one ChooseButtonData per
 * item, binds it into its row, keeps it in listData and attaches the shared checkedListener. That
 * listener keeps currentItems (multiple choice) or currentItem (single choice) in step with the
 * checks. Read currentItem or currentItems only after data has been set, because both are
 * lateinit.
 */
package ru.obmenia.scales.service.ui.settings.items.details.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import ru.obmenia.scales.service.BR
import ru.obmenia.scales.service.R
import ru.obmenia.scales.service.ui.settings.items.base.ChooseItem
import ru.obmenia.scales.service.ui.settings.items.details.data.ChooseButtonData
import ru.obmenia.scales.service.ui.settings.items.details.data.ChooseData

class SettingChooseContainer(context: Context, attrs: AttributeSet) :
    LinearLayout(context, attrs) {

    var data: ChooseData? = null
        set(value) {
            // The field must be stored first, because the later data?.multiplyChoose checks read
            // it back; a null value stores null and builds nothing.
            field = value
            value?.let {
                val inflater =
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // Seeds the selection so that checkedListener can later add to it, filter it or
                // replace it.
                if (data?.multiplyChoose == true)
                    currentItems = it.chosenItems
                else currentItem = it.chosenItem
                it.items.forEach { item ->
                    val view =
                        DataBindingUtil.inflate<ViewDataBinding>(
                            inflater,
                            if (data?.multiplyChoose == true) R.layout.view_checkbox_with_image
                            else R.layout.view_radio_button_with_image,
                            null,
                            false
                        )
                    // Multiple choice matches by value, so with items A, B, C and chosenItems [B]
                    // only row B starts checked; single choice compares with ==.
                    val checked = if (data?.multiplyChoose == true) {
                        it.chosenItems.firstOrNull { chosenItem -> chosenItem.value == item.value } != null
                    } else {
                        item == it.chosenItem
                    }
                    val chooseData = ChooseButtonData(item, checked)
                    // Binding variable id of the button data
                    view.setVariable(BR.data, chooseData)
                    // listData is the only handle checkedListener has on the other rows.
                    listData.add(chooseData)
                    chooseData.checkedListener = checkedListener

                    val rootView = view.root
                    addView(rootView)
                    // A tap anywhere on the row is forwarded to the inner appCompatCheckButton; if
                    // the layout lacks that id, nothing happens.
                    rootView.setOnClickListener {
                        rootView.findViewById<View>(R.id.appCompatCheckButton)?.performClick()
                    }
                }
            }
        }

    /**
     * Holds one entry per built row, in item order.
     */
    val listData = mutableListOf<ChooseButtonData>()
    lateinit var currentItem: ChooseItem
    lateinit var currentItems: List<ChooseItem>

    /**
     * Shared by every row. In single-choice mode an uncheck is ignored, so currentItem keeps its
     * last checked value.
     */
    private val checkedListener = object : ChooseButtonData.CheckedListener {
        override fun onCheckedChanged(checkedData: ChooseButtonData, isChecked: Boolean) {
            data?.let {
                if (it.multiplyChoose) {
                    currentItems = if (isChecked) {
                        currentItems.plus(checkedData.item)
                    } else {
                        // Removal matches by value, so every entry with that value is dropped.
                        currentItems.filter { chosenItem -> chosenItem.value != checkedData.item.value }
                    }
                } else {
                    if (isChecked) {
                        // Listeners are detached while the other rows are cleared, so that this
                        // handler is not re-entered if clearing a row notifies its listener; they
                        // are reattached once the loop ends.
                        listData.forEach { row ->
                            row.checkedListener = null
                            if (row !== checkedData) row.isChecked = false
                            else currentItem = row.item
                        }
                        listData.forEach { row ->
                            row.checkedListener = this
                        }
                    }
                }
            }
        }
    }
}

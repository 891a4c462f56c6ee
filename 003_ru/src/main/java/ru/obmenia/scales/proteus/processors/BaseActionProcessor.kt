/*
 * Base for attributes whose value describes a user action. Every Proteus resource kind is
 * forwarded, when not null, to a subclass's handleAction, which wires up listeners. Those
 * listeners call onClick, which reads the value's type and data strings and dispatches a matching
 * Action through the view's handleAction extension.
 */
package ru.obmenia.scales.proteus.processors

import android.view.View

import com.flipkart.android.proteus.processor.AttributeProcessor
import com.flipkart.android.proteus.value.AttributeResource
import com.flipkart.android.proteus.value.ObjectValue
import com.flipkart.android.proteus.value.Resource
import com.flipkart.android.proteus.value.StyleResource
import com.flipkart.android.proteus.value.Value

import ru.obmenia.scales.extensions.handleAction
import ru.obmenia.scales.ui.Action
import ru.obmenia.scales.ui.ActionType

abstract class BaseActionProcessor<V : View> : AttributeProcessor<V>() {

    override fun handleAttributeResource(view: V, attribute: AttributeResource?) {
        attribute?.let {
            handleAction(view = view, value = it)
        }
    }

    override fun handleResource(view: V, resource: Resource?) {
        resource?.let {
            handleAction(view = view, value = it)
        }
    }

    override fun handleValue(view: V, value: Value?) {
        value?.let {
            handleAction(view = view, value = it)
        }
    }

    override fun handleStyleResource(view: V, style: StyleResource?) {
        style?.let {
            handleAction(view = view, value = it)
        }
    }

    protected abstract fun handleAction(view: V, value: Value)

    /**
     * The value is cast to ObjectValue; data may be null and is passed into the Action unchanged.
     */
    fun onClick(view: View, value: Value) {
        val objectValue = value as ObjectValue

        val type = objectValue.getAsString("type")
        val data = objectValue.getAsString("data")

        // A missing type ends the call silently, so an object that carries only data does nothing.
        if (type == null) {
            return
        }

        // Unknown action types are ignored
        val actionType = try {
            ActionType.valueOf(type)
        } catch (e: Exception) {
            null
        }
        if (actionType != null) {
            view.handleAction(
                Action(
                    type = actionType,
                    data = data,
                )
            )
        }
    }
}

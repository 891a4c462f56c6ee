/*
 * Asks the user for a password and, on confirmation, opens a settings activity in a separate
 * package, passing the typed password as an intent extra. Both methods build the same
 * EditTextDialog, optionally attach a dismiss listener, show it, and return the result of show().
 * The tag given to the constructor is used only to label logged launch failures.
 */
package ru.obmenia.scales.ui.base

import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.InputType
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModel
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.dialog.EditTextDialog
import ru.obmenia.scales.front.R

abstract class BaseViewModel (private val tag:String):ViewModel() {
    /**
     * onEditText goes to EditTextDialog unchanged, and okAction receives the entered text as the
     * password.
     */
    fun goToService(activityContext: Context, onEditText: ((String) -> Unit)? = null, onDismissListener: DialogInterface.OnDismissListener? = null): AlertDialog {
        val ret = EditTextDialog(
            activityContext,
            R.string.enter_user_password,
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD,
            onEditText = onEditText,
            okAction = {password:String ->
                try {
                    val intent =
                        Intent()
                    // A new-task flag lets the launch work even when the context passed in is not
                    // an Activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.action = "ru.obmenia.scales.service.SETTINGS"
                    // The explicit package/class component sends the intent to this one activity
                    // and no other.
                    intent.component = ComponentName.unflattenFromString(
                        "ru.obmenia.scales.service/ru.obmenia.scales.service.ui.launch.LaunchServiceActivity")
                    intent.putExtra("password", password);
                    activityContext.startActivity(intent)
                }catch (e:Throwable) {
                    LoggerApp.error(tag, "error go to service", e)
                }
            }
        )
        // Without a listener, the dialog keeps its default dismiss behaviour.
        if (onDismissListener!=null) ret.setOnDismissListener(onDismissListener)
        return ret.show()
    }
    /**
     * Builds the same password dialog and settings launch as goToService, with the same optional
     * callbacks.
     */
    fun getEditTextDialog(activityContext:Context, onEditText:((String)->Unit)?=null, onDismissListener: DialogInterface.OnDismissListener?=null ) : AlertDialog {
        val ret = EditTextDialog(
                activityContext,
                R.string.enter_user_password,
                inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD,
                onEditText = onEditText,
                okAction = { password: String ->
                    try {
                        val intent = Intent()
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        intent.action = "ru.obmenia.scales.service.SETTINGS"
                        intent.component = ComponentName.unflattenFromString(
                            "ru.obmenia.scales.service/ru.obmenia.scales.service.ui.launch.LaunchServiceActivity"
                        )
                        intent.putExtra("password", password);
                        activityContext.startActivity(intent)
                    } catch (e: Throwable) {
                        LoggerApp.error(tag, "error go to service", e)
                    }
                }
            )
        if (onDismissListener!=null) ret.setOnDismissListener(onDismissListener)
        return ret.show()
    }
}

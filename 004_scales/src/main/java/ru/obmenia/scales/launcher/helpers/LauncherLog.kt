/*
 * Records launcher events to the app logger and to an observable in-memory list of message
 * strings. Errors are stored with an "Error. " prefix.
 */
package ru.obmenia.scales.launcher.helpers

import android.annotation.SuppressLint
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import java.text.SimpleDateFormat
import java.util.Date
import ru.obmenia.scales.common.LoggerApp

@SuppressLint("SimpleDateFormat")
object LauncherLog {

    private val messages = MutableLiveData<MutableList<String>>(mutableListOf())

    fun getMessages(): LiveData<MutableList<String>> = messages

    fun addMessage(tag: String = "LauncherLog", message: String) {
        LoggerApp.info(tag, message)
        // The list is changed in place and the same instance is posted again, which is what
        // notifies observers. postValue lets callers use any thread.
        messages.value?.add(message)
        messages.postValue(messages.value)
    }

    fun addError(tag: String = "LauncherLog", message: String) {
        LoggerApp.error(tag, message)
        messages.value?.add("Error. $message")
        messages.postValue(messages.value)
    }

    private fun getDateTime(): String {
        val dateFormat = SimpleDateFormat("dd.MM.yyy hh:mm:ss")
        return dateFormat.format(Date())
    }

}

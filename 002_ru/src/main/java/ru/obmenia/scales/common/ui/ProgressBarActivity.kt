package ru.obmenia.scales.common.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import ru.obmenia.scales.common.R
import ru.obmenia.scales.common.ui.base.BaseActivity
import ru.obmenia.scales.common.ui.base.BaseViewModel

/**
 * Shows the progress of the ProgressBarViewModel named by the "viewModelType" extra; the other
 * extras go to its startAction. A command result is handed on to the service's command state
 * receiver.
 */
class ProgressBarActivity : BaseActivity() {

    private val viewModel: ProgressBarViewModel by lazy {
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val type = intent.getSerializableExtra("viewModelType") as Class<out ProgressBarViewModel>
        ViewModelProvider(this, factory)[type]
    }

    override fun getViewModel(): BaseViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = TextView(this)
        val bar = ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal)
        val end = Button(this).apply {
            setText(R.string.close)
            visibility = View.GONE
            setOnClickListener { finish() }
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(text)
            addView(bar)
            addView(end)
        })
        with(viewModel) {
            textInfo.observe(this@ProgressBarActivity) { text.text = it }
            progress.observe(this@ProgressBarActivity) { bar.progress = it }
            maxProgress.observe(this@ProgressBarActivity) { bar.max = it }
            indeterminate.observe(this@ProgressBarActivity) { bar.isIndeterminate = it }
            isEnd.observe(this@ProgressBarActivity) { ended ->
                if (ended && isSelfClosing.value == true) finish()
                end.visibility = if (ended && isCloseable.value == true) View.VISIBLE else View.GONE
            }
            commandProgress.observe(this@ProgressBarActivity) { command ->
                command ?: return@observe
                sendBroadcast(Intent().setClassName(SERVICE_PACKAGE, COMMAND_STATE_RECEIVER).putExtras(command.getBundle()))
            }
        }
        if (savedInstanceState == null) viewModel.startAction(intent.extras, this)
    }

    override fun onDestroy() {
        if (isFinishing) viewModel.stopFlow()
        super.onDestroy()
    }

    companion object {
        const val SERVICE_PACKAGE = "ru.obmenia.scales.service"
        const val COMMAND_STATE_RECEIVER = "ru.obmenia.scales.service.protocols.msp.CurrentCommandStateChangedReceiver"
    }
}

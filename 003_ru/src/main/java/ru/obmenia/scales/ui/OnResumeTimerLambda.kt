/*
 * Timer callback that, on the main thread, logs the view stack size and sends a GO_HOME action
 * through handleAction.
 */
package ru.obmenia.scales.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ru.obmenia.scales.common.LoggerApp

class OnResumeTimerLambda(private val activity: SingleActivity): () -> Unit {
  override fun invoke() {
    GlobalScope.launch(Dispatchers.Main) {
      LoggerApp.debug("SingleActivity", "timer action, stackview count: ${activity.stackView.size}")

      activity.handleAction(Action(ActionType.GO_HOME, null))

      // This check runs after GO_HOME is handled, so a restart depends on the stack that GO_HOME
      // leaves.
      if (activity.stackView.size > 1 && !activity.lastViewIsStatic()) {
        activity.viewModel.timerManager.restart()
      }
    }.start()
  }
}

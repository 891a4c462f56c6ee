/*
 * Hosts every screen of the scales front end in one activity. Screens are layouts named by the
 * last path segment of a URI and built through the view model. They are kept on a navigation stack
 * whose entries also carry data and main/static flags read from the data built from the URI query.
 * handleAction is the single entry point for actions: it pushes and pops screens, adds or removes
 * fragment entries, opens print, error and service dialogs, and forwards events and queries to the
 * service manager. Observers attached in onResume and removed in onPause feed weight readings,
 * service messages and initialization state into that navigation, while two timers set up after
 * initialization send the screen home or to advertisements when idle. windowStateFlow publishes
 * which kind of window is shown, and onDestroy always starts LaunchActivity again.
 */
package ru.obmenia.scales.ui

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import androidx.lifecycle.Observer

import com.flipkart.android.proteus.Proteus
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.value.ObjectValue

import dagger.android.AndroidInjection
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import java.io.FileNotFoundException
import java.io.StringReader
import java.util.Date
import java.util.LinkedHashMap
import java.util.Stack

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import ru.obmenia.scales.app.ScalesLayoutHandler
import ru.obmenia.scales.common.CustomCoroutineScope
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.common.ShellHelper
import ru.obmenia.scales.common.extensions.setFullScreen
import ru.obmenia.scales.common.message.MessageNoPaper
import ru.obmenia.scales.common.message.MessageText
import ru.obmenia.scales.common.models.WeightAndTare
import ru.obmenia.scales.common.ui.ProgressBarDialog
import ru.obmenia.scales.domain.DataUrl
import ru.obmenia.scales.eventbus.ChangeLayout
import ru.obmenia.scales.eventbus.ClearKeyboardViewData
import ru.obmenia.scales.eventbus.EventBusAction
import ru.obmenia.scales.eventbus.EventBusName
import ru.obmenia.scales.front.R
import ru.obmenia.scales.initialization.InitializationState
import ru.obmenia.scales.service.util.extensions.toBooleanOrNull
import ru.obmenia.scales.ui.dialog.ProteusViewDialog
import ru.obmenia.scales.ui.print.PrintDialog
import ru.obmenia.scales.views.IStateComponent

class SingleActivity : AppCompatActivity(), SinglePresenter.ISingleView,
    HasAndroidInjector {

    @Inject
    lateinit var viewModel: SingleViewModel

    @Inject
    lateinit var scenarioHolder: ScenarioHolder

    @Inject
    lateinit var proteus: Proteus

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    @Inject
    lateinit var layoutHandler: ScalesLayoutHandler

    /**
     * Each dialog field is null whenever no dialog of that kind is held. handleAction opens a new
     * print dialog only when printDialog is null, and the close methods reset the fields to null.
     */
    var printDialog: PrintDialog? = null
    var passwordDialog: AlertDialog? = null
    var errorDialog: ProteusViewDialog? = null

    /**
     * Replaced by setViewByUrl and switchView. It stays uninitialized if onCreate finished or
     * failed before any screen was built, which is why onDestroy checks isInitialized.
     */
    lateinit var rootView: View
        private set
    /**
     * Non-null only while a progress dialog is held. onPause and hideProgressBarDialog drop it, so
     * the next loading state builds a fresh one.
     */
    private var mProgressDialog: ProgressBarDialog.Builder? = null

    /**
     * The intent's URI at creation. Once initialization loads, it is preferred over mainUrl as the
     * start screen.
     */
    private var firstUrl: Uri? = null

    /**
     * Start screen used when the intent carries no data. Only its last path segment is compared
     * against stack entries.
     */
    private var mainUrl: Uri = Uri.parse("${Constants.API_BASE}/scales/home")

    /**
     * Navigation stack. The first entry is the start screen (home unless the intent's uri names
     * another), and back/home/main never remove it.
     */
    private val stackView: MutableList<StackViewElement> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate, which re-creates the shown dialogs that inject from here.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        LoggerApp.debug(TAG, "onCreate");

        try {
            window.setFullScreen()
            // Without a scenario directory the activity finishes at once, and onDestroy then
            // starts LaunchActivity.
            if (scenarioHolder.scenarioDirName != null) {
                // An intent without data leaves the stack empty here; the Loaded branch of
                // initializationStateObserver later opens mainUrl.
                intent.data?.let { uri ->
                    firstUrl = uri
                    setViewByUrl(uri)
                }
            } else {
                finish()
            }
        } catch (e: FileNotFoundException) {
            // A missing layout file gets its own message; any other failure falls through to the
            // generic one below.
            LoggerApp.error(TAG, "Error screen layout file not found", e)
            setContentView(
                layoutHandler.getErrorView(
                    this,
                    resources.getString(R.string.error_screen_layout_file_not_found)
                )
            )
        } catch (e: Throwable) {
            LoggerApp.error(TAG, "Unexpected error", e)
            setContentView(
                layoutHandler.getErrorView(
                    this,
                    resources.getString(R.string.unexpected_error)
                )
            )
        }
    }

    override fun onStart() {
        super.onStart()

        LoggerApp.debug(TAG, "onStart");

        // Runs on every start. The resulting state reaches initializationStateObserver only once
        // it is attached in onResume, where LiveData delivers the latest value.
        viewModel.serviceInitialization()
    }

    override fun onResume() {
        super.onResume()

        LoggerApp.debug(TAG, "onResume");

        // onPause removes exactly this set of observers, so each resume registers each observer
        // once.
        viewModel.serviceManager.weight.observe(this, weightObserver)
        viewModel.serviceManager.lastMessage.observe(this, lastMessageObserver)

        viewModel.initializationState.observe(this, initializationStateObserver)
        viewModel.setOnServiceConnectionChangedObserver(this, serviceConnectionObserver)
    }

    override fun onPause() {
        super.onPause()

        LoggerApp.debug(TAG, "onPause");

        // Timers are stopped while paused; weightObserver, touches and clearState restart them
        // after resuming.
        viewModel.scaleActionTimerManager.stop()
        viewModel.advertisementTimerManager.stop()

        viewModel.deleteOnServiceConnectionChangedObserver(serviceConnectionObserver)

        viewModel.serviceManager.weight.removeObserver(weightObserver)
        viewModel.serviceManager.lastMessage.removeObserver(lastMessageObserver)
        viewModel.initializationState.removeObserver(initializationStateObserver)

        // The builder is dropped so that a later loading state builds a new dialog instead of
        // reusing a cleared one.
        hideProgressBarDialog()
        mProgressDialog = null

        closePasswordDialog()
        closeErrorDialog()
        closePrintDialog()
    }

    override fun onStop() {
        super.onStop()
        LoggerApp.debug(TAG, "onStop");
    }

    override fun onDestroy() {

        LoggerApp.debug(TAG, "onDestroy");

        // rootView may never have been assigned, so it is checked before being detached from its
        // parent.
        if (this::rootView.isInitialized) {
            if (rootView.parent != null) {
                val view = rootView.parent as ViewGroup
                view.removeView(rootView)
            }
        }
        // The intent is read before super.onDestroy. Because the restart below is unconditional,
        // every destroy, including one caused by a configuration change, finishes and relaunches
        // through LaunchActivity.
        val intent = intent
        super.onDestroy()
        restartActivity(intent)
    }

    /**
     * Collapses the stack to the entries equal to the first one, clearing the current view's
     * state. It then pushes a placeholder entry named "test" with empty data and shows a bare
     * View. Example: [home, scan, weigh] becomes [home, test], so a later goHome has more than one
     * entry and rebuilds home.
     */
    fun setEmptyWindowView() {
        if (stackView.size > 1) {
            val firstViewElem = stackView.first()
            clearState()
            stackView.removeAll { it != firstViewElem }
        }
        val view = View(this)
        stackView.add(
            StackViewElement(
                layoutView = "test",
                data = ObjectValue()
            )
        )
        setContentView(view)
    }

    /**
     * Goes through the GO_HOME action rather than goHome directly, so open print and password
     * dialogs are closed first.
     */
    fun refreshWindowView(){
        handleAction(Action(ActionType.GO_HOME, null))
    }


    /**
     * Finishes this activity and starts LaunchActivity in its place.
     */
    private fun restartActivity(intent: Intent) {
        finish()
        startActivity(Intent(this, LaunchActivity::class.java))
    }

    /**
     * Handles fragment actions without building a new root view. Adding pushes an entry for the
     * URI's layout and updates the current ProteusView with the new data. Removing stops the idle
     * timer and pops the top entry, whatever layout the URI names. The entry's layout name, data
     * and flags are derived from the URI exactly as in setViewByUrl.
     */
    private fun setInnerView(uri: Uri, isFragment: Boolean) {
        try {
            LoggerApp.debug(TAG, "set inner view by url $uri")

            val fileName = uri.lastPathSegment
            if (fileName == null) {
                LoggerApp.debug(TAG, "view file is null")
                return
            }

            val query: String? = uri.query
            val input = query?.let { viewModel.generateDataByQuery(it) }
            val data = layoutHandler.getData(input)

            val element = StackViewElement(
                layoutView = fileName,
                data = data,
                main = data.getAsString("main")?.toBoolean() ?: false,
                static = data.getAsString("static")?.toBoolean() ?: false
            )

            if (isFragment) {
                // An entry already on the stack, by equals, is not pushed again.
                if (!stackView.contains(element)) stackView.add(element)

                (rootView as ProteusView).viewManager.update(data)
            } else {
                viewModel.scaleActionTimerManager.stop()
                // The first entry is never popped, so removing with a single entry only stops the
                // timer.
                if (stackView.size > 1) stackView.remove(stackView.last())
            }

            // A static screen on top keeps the idle timer stopped, so it is never sent home
            // automatically.
            if (lastViewIsStatic()) viewModel.scaleActionTimerManager.stop()

        } catch (e: Throwable) {
            LoggerApp.error(TAG, "Not found", e)
            setContentView(
                layoutHandler.getErrorView(
                    this,
                    e.localizedMessage?.toString() ?: "Unknown error"
                )
            )
        }
    }

    /**
     * Builds a whole screen from a URI. The last path segment names the layout, and the query is
     * converted by the view model. The converted text goes both to layoutHandler.getData for the
     * stack entry's data and, as a reader, to viewModel.getView. Example: ".../scales/home"
     * without a query gives fileName "home", null input and no reader. Every successful call
     * pushes a new entry, so opening the same URI twice leaves two entries.
     */
    private fun setViewByUrl(uri: Uri) {
        try {
            LoggerApp.debug(TAG, "set view by url $uri")

            val fileName = uri.lastPathSegment
            if (fileName == null) {
                LoggerApp.debug(TAG, "view file is null")
                return
            }

            val query: String? = uri.query
            val input = query?.let { viewModel.generateDataByQuery(it) }
            val data = layoutHandler.getData(input)

            rootView = viewModel.getView(this, fileName, input?.let { StringReader(input) })
            stackView.add(
                StackViewElement(
                    layoutView = fileName,
                    data = data,
                    main = data.getAsString("main")?.toBoolean() ?: false,
                    static = data.getAsString("static")?.toBoolean() ?: false
                )
            )
            // setContentView rejects a view that still has a parent, so a view reused from an
            // earlier screen is detached first.
            if (rootView.parent != null) {
                val view = rootView.parent as ViewGroup
                view.removeView(rootView)
            }
            if (lastViewIsStatic()) viewModel.scaleActionTimerManager.stop()
            setContentView(rootView)
        } catch (e: FileNotFoundException) {
            // If getView throws, neither rootView nor the stack changes; only the error view is
            // shown.
            LoggerApp.error(
                TAG,
                "Error set view by uri: $uri may be screen layout file not found",
                e
            )
            e.printStackTrace()
            setContentView(
                layoutHandler.getErrorView(
                    this,
                    resources.getString(R.string.error_screen_layout_file_not_found)
                )
            )

        } catch (e: Throwable) {
            LoggerApp.error(TAG, "error set view by uri: $uri", e)
            setContentView(
                layoutHandler.getErrorView(
                    this,
                    e.localizedMessage?.toString() ?: "Unknown error"
                )
            )
        }
    }

    /**
     * Builds the error_dialog.json layout and puts errorText in its PRINT_INFO text view. Tapping
     * anywhere on it calls goMain. If that id is missing, the text is only logged and the layout
     * is shown as it is.
     */
    private fun getErrorView(errorText: String): View {
        val view = layoutHandler.getView(this, proteus, ERROR_DIALOG_FILE_NAME)
        view.isClickable = true
        view.setOnClickListener { goMain() }
        val textView: TextView? =
            (view as ProteusView).viewManager.findViewById("PRINT_INFO") as? TextView
        if (textView == null) {
            LoggerApp.error(TAG, "need insert in error_dialog.json text view with id PRINT_INFO")
        } else {
            textView.text = errorText
        }
        return view
    }

    /**
     * Same as getErrorView for the no-paper layout, but the text is set only when non-null.
     * handleAction always passes null, so the layout keeps its own text.
     */
    private fun getNoPaperView(text: String?): View {
        val view = layoutHandler.getView(this, proteus, NO_PAPER_DIALOG_FILE_NAME)
        view.isClickable = true
        view.setOnClickListener { goMain() }
        val textView: TextView? =
            (view as ProteusView).viewManager.findViewById("PRINT_INFO") as? TextView
        if (textView != null && text != null) {
            textView.text = text
        }
        return view
    }

    /**
     * An empty stack counts as not static, so timers run before any screen is pushed.
     */
    private fun lastViewIsStatic(): Boolean {
        return if (stackView.size > 0) stackView.last().static
        else false
    }

    override fun onBackPressed() {
        goBack()
    }

    private fun closePrintDialog() {
        if (printDialog != null) {
            printDialog?.dismiss()
            printDialog = null
        }
    }

    /**
     * Pops the top entry and rebuilds the new top with switchView. With one entry nothing happens,
     * so back never leaves the start screen. clearState runs on the screen being left before it is
     * popped.
     */
    private fun goBack() {
        if (stackView.size > 1) {

            clearState()
            stackView.remove(stackView.last())
            switchView(
                fileName = stackView.last().layoutView,
                data = stackView.last().data
            )
        }
    }


    /**
     * Ignores readings while a static screen is on top. Otherwise any reading that is null or not
     * underweight restarts both idle timers, so activity on the platform keeps the current screen.
     * With keepPrintDialogOpenWhileWeighingPlatformIsNotEmpty set, a stable positive weight then
     * stops the scale action timer again; that timer's GO_HOME would otherwise close the print
     * dialog. Example: a stable 0.35 reading restarts both timers, then stops the scale action
     * timer.
     */
    private val weightObserver = Observer<WeightAndTare?> { weight ->
        if (stackView.size > 0 && stackView.last().static) {
        } else {
            if (weight == null || !weight.underweight) {
                viewModel.scaleActionTimerManager.restart()
                viewModel.advertisementTimerManager.restart()
            }

            if (viewModel.serviceManager.keepPrintDialogOpenWhileWeighingPlatformIsNotEmpty) {
                if (weight != null && weight.stable && weight.weight > 0) {
                    viewModel.scaleActionTimerManager.stop()
                }
            }

            // Any reading while the advertisement is on top returns home.
            if (stackView.isNotEmpty() && stackView.last().layoutView == ADVERTISEMENT_LAYOUT_FILE_NAME) {
                goHome()
            }
        }
    }

    /**
     * Shows each message once. isShown is set on the current value before dispatch, so when the
     * message is delivered again on the next resume it is skipped. Text messages open the error
     * dialog and no-paper messages the no-paper dialog; other message types are left unshown.
     */
    private val lastMessageObserver = Observer<ScalesMessageData> { newMessage ->
        if (newMessage != null) {
            if (!newMessage.isShown) {
                if (newMessage.message is MessageText) {
                    viewModel.serviceManager.lastMessage.value?.isShown = true
                    handleAction(
                        Action(
                            ActionType.SHOW_ERROR,
                            (newMessage.message as MessageText).text
                        )
                    )
                } else if (newMessage.message is MessageNoPaper) {
                    viewModel.serviceManager.lastMessage.value?.isShown = true
                    handleAction(Action(ActionType.SHOW_NO_PAPER_ERROR, null))
                }
            }
        }
    }

    /**
     * Only a lost connection (false) starts initialization again; true is ignored.
     */
    private val serviceConnectionObserver = Observer<Boolean> { state ->
        if (!state) {
            viewModel.serviceInitialization()
        }
    }

    /**
     * Keeps only the entries equal to the first, after clearing the current view's state once, and
     * rebuilds that first layout. With a single entry nothing is rebuilt, so a home screen already
     * showing is left untouched.
     */
    private fun goHome() {
        if (stackView.size > 1) {
            val firstElem = stackView.first()
            clearState()
            stackView.removeAll { it != firstElem }

            switchView(
                fileName = stackView.first().layoutView,
                data = stackView.first().data
            )
        }
    }

    /**
     * Returns to the nearest screen marked main. A visible print dialog is closed and the top
     * entry kept. With no dialog, or a held but hidden one, the top entry is dropped first. Then
     * every entry above the first whose main flag is false is removed, from the top down, and the
     * last remaining entry is shown. Example: [home, A(main), B(main)] shows A without a dialog
     * and B with a visible one.
     */
    private fun goMain() {
        LoggerApp.debug(TAG, "go main stack view count = ${stackView.size}")
        var closeStack = printDialog == null
        if (printDialog != null) {
            if (printDialog?.isVisible == true) {
                closePrintDialog()
            } else closeStack = true
        }
        if (stackView.size > 1) {
            if (closeStack) {
                stackView.removeAt(stackView.lastIndex)
            }
            for (index in stackView.lastIndex downTo 1) {
                LoggerApp.debug(
                    TAG,
                    "cur view index=$index main=${stackView[index].main}"
                )
                if (!stackView[index].main) {
                    clearState()
                    stackView.removeAt(index)
                }
            }

            switchView(
                fileName = stackView.last().layoutView,
                data = stackView.last().data
            )
        }
    }

    /**
     * On Loaded, sets up both timers and opens the start screen unless an entry with its layout
     * name is already on the stack, so later Loaded states do not push it twice. Error hides the
     * progress dialog and starts initialization again, passing 30000. Any other state shows the
     * progress dialog.
     */
    private val initializationStateObserver = Observer<InitializationState> { state ->
        Log.e(TAG, "initializationStateObserver: ${state.javaClass.simpleName}")

        when (state) {
            is InitializationState.Loaded -> {

                initializeAdvertisementTimer()
                initializeScaleActionTimer()

                if (firstUrl != null) {
                    if (stackView.any { it.layoutView == firstUrl?.lastPathSegment } == false)
                        setViewByUrl(firstUrl!!)
                } else {
                    if (stackView.any { it.layoutView == mainUrl.lastPathSegment } == false)
                        setViewByUrl(mainUrl)
                }
                hideProgressBarDialog()
            }

            is InitializationState.Error -> {
                hideProgressBarDialog()
                viewModel.serviceInitialization(30000)
            }

            else -> showProgressDialog()
        }
    }

    /**
     * Starts at ProgressBar. It is updated by showProgressDialog, hideProgressBarDialog,
     * switchView and the show/dismiss callbacks of each dialog, so collectors can tell which kind
     * of window is on screen.
     */
    private val _windowStateFlow: MutableStateFlow<SingleActivityState> =
        MutableStateFlow(SingleActivityState.ProgressBar)
    val windowStateFlow: StateFlow<SingleActivityState> = _windowStateFlow

    sealed class SingleActivityState {
        object ErrorView : SingleActivityState()

        data class NormalView(
            val layoutName: String
        ) : SingleActivityState()

        object PrintDialog : SingleActivityState()

        object ProgressBar : SingleActivityState()
    }

    /**
     * Builds the layout from its file name alone and reports it as a NormalView before showing it.
     */
    private fun switchView(fileName: String, data: ObjectValue) {
        rootView = viewModel.getView(this, fileName)
        _windowStateFlow.value = SingleActivityState.NormalView(fileName)
        setContentView(rootView)
    }

    /**
     * Every touch restarts the advertisement timer. A touch on the advertisement returns home. A
     * touch on the paper tutorial returns home and reopens the no-paper dialog over it, marking
     * the last message shown so lastMessageObserver does not open a second one. The scale action
     * timer restarts unless the top is static, and the event is still passed on to super.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        viewModel.advertisementTimerManager.restart()

        if (stackView.isNotEmpty()) {
            when (stackView.last().layoutView) {
                ADVERTISEMENT_LAYOUT_FILE_NAME -> {
                    goHome()
                }

                REPLACING_PAPER_TUTORIAL_LAYOUT_FILE_NAME -> {
                    goHome()
                    viewModel.serviceManager.lastMessage.value?.isShown = true
                    handleAction(Action(ActionType.SHOW_NO_PAPER_ERROR, null))
                }
            }
        }

        if (!lastViewIsStatic()) viewModel.scaleActionTimerManager.restart()
        return super.dispatchTouchEvent(event)
    }

    /**
     * Dispatcher for actions from layouts, timers and observers. onFinish is called synchronously
     * for most types. GO_TO_SERVICE calls it from its dismiss listener, and QUERY and PRINT_TEST
     * from the getData callbacks. SET_PACKER and SET_LOT_OF_PRODUCT hand it to their handlers. It
     * is not called for FRAGMENT_ADD, FRAGMENT_DELETE, SEND_EVENT, REINITIALIZATION or unlisted
     * types.
     */
    fun handleAction(action: Action, onFinish: (() -> Unit)? = null) {
        LoggerApp.debug(TAG, "Handle action ${action.type}")
        when (action.type) {
            ActionType.DEEPLINK -> {
                LoggerApp.debug(TAG, "Time start DEEPLINK ${Date().time}")
                // Clears the current view's state but does not trim the stack, so each deep link
                // adds an entry above the existing ones.
                clearState()
                val url = Uri.parse(action.data)
                setViewByUrl(url)
                if (onFinish != null) {
                    onFinish()
                }
            }

            ActionType.FRAGMENT_ADD -> {
                if (action.data != null) {
                    val url = Uri.parse(action.data)
                    setInnerView(url, true)
                }
            }

            ActionType.FRAGMENT_DELETE -> {
                if (action.data != null) {
                    val url = Uri.parse(action.data)
                    setInnerView(url, false)
                }

            }

            ActionType.SEND_EVENT -> {
                val data = action.data
                // Data is split on ';' into an event name followed by its arguments.
                sendEvent(data?.split(";"))
            }

            ActionType.PRINT_DIALOG,
            ActionType.PRINT_DIALOG_TO_HOME,
            ActionType.FORCED_CONFIRMATION_PREDICTION,
            ActionType.PRINT_DIALOG_WITH_CONFIRM_PREDICTION,
            ActionType.PRINT_DIALOG_TO_HOME_WITH_CONFIRM_PREDICTION,
            ActionType.PRINT_DIALOG_WITH_FORCED_CONFIRMATION_PREDICTION,
            ActionType.PRINT_DIALOG_TO_HOME_WITH_FORCED_CONFIRMATION_PREDICTION
                -> {
                Log.e(TAG, "ACTION DATA: ${action.data}")
                // A print action arriving while a dialog is held is ignored, but onFinish below
                // still runs.
                if (printDialog == null) {
                    action.data?.let { data ->
                        // Parameters come as "key=value" pairs joined by '&'
                        val params = LinkedHashMap<String, String>()
                        data.split('&').forEach {
                            if (it.contains('=')) {
                                // Only the first two parts of a pair are kept. Example:
                                // "id=5&qty=2" gives {id=5, qty=2}, and "a=b=c" gives {a=b}.
                                val (key, value) = it.split("=")
                                params[key] = value
                            }
                        }
                        // Without any identifying key, the whole data string becomes the id.
                        // Example: "1234" gives {id=1234}, and "qty=2" gives {qty=2, id=qty=2}.
                        val haveId = if (params.isNotEmpty()) {
                            params.any { listOf("id", "code", "plu", "buttonNumber").contains(it.key) }
                        } else false

                        if (!haveId) {
                            params["id"] = data
                        }
                        // Pressing a button inside the dialog restarts the idle timer. Showing and
                        // dismissing the dialog switch windowStateFlow between PrintDialog and the
                        // top layout.
                        printDialog = PrintDialog(
                            actionType = action.type,
                            parameters = params,
                            onInnerButtonClick = { viewModel.scaleActionTimerManager.restart() },
                            onShowDialog = {
                                _windowStateFlow.value = SingleActivityState.PrintDialog
                            },
                            onDismissDialog = {
                                stackView.lastOrNull()?.let {
                                    _windowStateFlow.value = SingleActivityState.NormalView(it.layoutView)
                                }
                            },
                        )
                        printDialog?.show(supportFragmentManager, null)

                        // When the auto-print timeout exceeds the scenario default, the scale
                        // action timer's time is set to the timeout times 1000 plus 200. Example:
                        // 15 gives 15200. The restart below then starts that countdown while the
                        // dialog is open.
                        val printTimeout = viewModel.serviceManager.timeoutAutoPrintingLabel
                        if (printTimeout > viewModel.appScenarioInfo.defaultTimeout) {
                            val newTime = viewModel.serviceManager.timeoutAutoPrintingLabel * 1000L
                            viewModel.scaleActionTimerManager.time = newTime + 200
                        }

                        viewModel.scaleActionTimerManager.restart()
                    }
                }
                if (onFinish != null) onFinish()
            }

            // Dialogs are closed before going home so the home screen is not left covered.
            ActionType.GO_HOME -> {
                closePrintDialog()
                closePasswordDialog()
                goHome()
                if (onFinish != null) onFinish()
            }

            ActionType.GO_MAIN -> {
                goMain()
                if (onFinish != null) onFinish()
            }

            // Unlike GO_HOME, this closes only the print dialog before popping.
            ActionType.GO_BACK -> {
                closePrintDialog()
                goBack()
                if (onFinish != null) onFinish()
            }

            ActionType.CLOSE_PRINT_DIALOG -> {
                closePrintDialog()
                if (onFinish != null) onFinish()
            }

            ActionType.CONFIRM_PREDICTION -> {
                TODO()
            }

            ActionType.GO_TO_SERVICE -> {
                // The returned dialog is kept until its dismiss listener clears it. The first
                // callback, whenever goToService invokes it, restarts the idle timer. Dismissal
                // restores full-screen mode before onFinish runs, and auto print is reset right
                // after the dialog is requested.
                passwordDialog = viewModel.goToService(
                    this,
                    {
                        viewModel.scaleActionTimerManager.restart()
                    },
                    DialogInterface.OnDismissListener {
                        window.setFullScreen()
                        passwordDialog = null
                        if (onFinish != null) {
                            onFinish()
                        }
                    },
                )

                viewModel.serviceManager.resetAutoPrint()
            }

            ActionType.QUERY -> {
                action.data?.let { data ->
                    LoggerApp.debug(TAG, "query data: $data")
                    // The data is parsed and turned back into a string before it is requested;
                    // onFinish runs from the getData callback.
                    val uri = Uri.parse(data)
                    Log.e(TAG, "uri: $uri")
                    viewModel.serviceManager.getData(
                        uri.toString(),
                        { onFinish?.invoke() }
                    )
                }
            }

            ActionType.PRINT_TEST -> {
                LoggerApp.debug(TAG, "print test")
                // Requests the test print URL. A result reading "true" in any letter case closes
                // the print and error dialogs. When data is present, it is requested as a separate
                // query.
                viewModel.serviceManager.getData(
                    DataUrl.testPrintURL,
                    { result: String ->
                        Log.e(TAG, "PRINT_TEST: $result")
                        if (result.toBoolean()) {
                            closePrintDialog()
                            closeErrorDialog()
                        }
                        onFinish?.invoke()
                    }
                )

                action.data?.let { data ->
                    LoggerApp.debug(TAG, "query data: $data")
                    val uri = Uri.parse(data)
                    Log.e(TAG, "uri: $uri")
                    viewModel.serviceManager.getData(
                        uri.toString(),
                        { onFinish?.invoke() }
                    )
                }
            }

            ActionType.SHOW_ERROR -> {
                // Null data shows nothing but still calls onFinish. The new view is built before
                // any open error dialog is closed, and that dialog is replaced rather than
                // stacked.
                action.data?.let { data ->
                    LoggerApp.debug(TAG, "show error dialog: $data")
                    val view = getErrorView(data)
                    closeErrorDialog()
                    errorDialog =
                        ProteusViewDialog(
                            view,
                            3000L,
                            false,
                            {
                                _windowStateFlow.value = SingleActivityState.ErrorView
                            },
                            {
                                stackView.lastOrNull()?.let {
                                    _windowStateFlow.value = SingleActivityState.NormalView(it.layoutView)
                                }
                            })
                    errorDialog?.show(supportFragmentManager, null)
                }
                if (onFinish != null) {
                    onFinish()
                }
            }

            // Unlike SHOW_ERROR, this also closes the print dialog, passes null where SHOW_ERROR
            // passes 3000L, and sets firstImportance before showing.
            ActionType.SHOW_NO_PAPER_ERROR -> {
                LoggerApp.debug(TAG, "show NO_PAPER error dialog")
                val view = getNoPaperView(null)
                closePrintDialog()
                closeErrorDialog()
                errorDialog = ProteusViewDialog(
                    view,
                    null,
                    false,
                    {
                        _windowStateFlow.value = SingleActivityState.ErrorView
                    },
                    {
                        stackView.lastOrNull()?.let {
                            _windowStateFlow.value = SingleActivityState.NormalView(it.layoutView)
                        }
                    })
                errorDialog?.firstImportance = true
                errorDialog?.show(supportFragmentManager, null)
                if (onFinish != null) {
                    onFinish()
                }
            }

            ActionType.SET_PACKER -> {
                LoggerApp.debug(TAG, "set packer: ${action.data}")
                // Data that does not parse as an integer is ignored, and onFinish is then never
                // called.
                action.data?.let { id ->
                    id.toIntOrNull()
                        ?.let { packerId ->
                            viewModel.serviceManager.getPackerById(packerId, ContainerHandler(this, onFinish))
                        }
                }
            }

            ActionType.SET_LOT_OF_PRODUCT -> {
                LoggerApp.debug(TAG, "set lotOfProduct: ${action.data}")
                action.data?.let { id ->
                    id.toIntOrNull()
                        ?.let { lotId ->
                            viewModel.serviceManager.getLotOfProductById(lotId, LotOfProductHandler(this, onFinish))
                        }
                }
            }

            ActionType.SHOW_ADVERTISEMENT -> {
                LoggerApp.debug(TAG, "Displaying advertisements")
                // The URL ends in ADVERTISEMENT_LAYOUT_FILE_NAME, so the pushed entry's name is
                // what weightObserver and dispatchTouchEvent compare to leave the advertisement.
                // Each showing pushes another entry.
                val url = Uri.parse("${Constants.API_BASE}/scales/$ADVERTISEMENT_LAYOUT_FILE_NAME")
                setViewByUrl(url)
                if (onFinish != null) {
                    onFinish()
                }
            }

            ActionType.SHOW_PAPER_REPLACING_TUTORIAL -> {
                LoggerApp.debug(TAG, "show replacing paper video tutorial")
                // The error dialog is closed only after the tutorial screen has been pushed; a
                // touch on that screen leads back to the no-paper dialog.
                val url = Uri.parse(action.data)
                setViewByUrl(url)
                closeErrorDialog()
                if (onFinish != null) {
                    onFinish()
                }
            }

            ActionType.REINITIALIZATION -> {
                viewModel.serviceInitialization()
            }

            else -> {
            }
        }
    }

    /**
     * The first element names the event, and SEARCH_KEYBOARD_VIEW is accepted without any effect.
     * CHANGE_LAYOUT needs exactly four parts with a third part accepted by toBooleanOrNull.
     * Example: "CHANGE_LAYOUT;keys;true;<url>" posts ChangeLayout("keys", true) and adds the URL
     * as a fragment, while "false" removes the top fragment entry instead.
     */
    private fun sendEvent(data: List<String>?) {
        when (data?.getOrNull(0)) {
            EventBusName.SEARCH_KEYBOARD_VIEW.name -> {
            }

            EventBusName.CLEAR_KEYBOARD_VIEW.name -> {
                viewModel.eventBus.post(EventBusAction.createEventBusAction(ClearKeyboardViewData))
            }

            EventBusName.CHANGE_LAYOUT.name -> {
                if (data?.getOrNull(1) != null && data.getOrNull(2)?.toBooleanOrNull() != null && data.getOrNull(3) != null && data.size == 4) {
                    viewModel.eventBus.post(
                        EventBusAction.createEventBusAction(
                            ChangeLayout(
                                data[1],
                                data[2].toBoolean()
                            )
                        )
                    )
                    if (data[2].toBoolean()) {
                        handleAction(Action(ActionType.FRAGMENT_ADD, data[3]))
                    } else {
                        handleAction(Action(ActionType.FRAGMENT_DELETE, data[3]))
                    }
                }
            }
        }
    }

    /**
     * Dismisses and forgets the dialog, restoring full-screen mode afterwards; does nothing when
     * none is held.
     */
    private fun closeErrorDialog() {
        errorDialog?.let {
            it.dismiss()
            window.setFullScreen()
            errorDialog = null
        }
    }

    private fun closePasswordDialog() {
        passwordDialog?.let {
            it.dismiss()
            window.setFullScreen()
            passwordDialog = null
        }
    }

    /**
     * Looks up a view by its Proteus id in the current root; rootView must be an assigned
     * ProteusView.
     */
    fun findProteusView(id: String):View?{
        return (rootView as ProteusView).viewManager.findViewById(id)
    }

    /**
     * Dispatches by view id. restart_app runs the front-end restart command in a coroutine
     * launched on a new CustomCoroutineScope.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.openServiceSettings -> {
                handleAction(Action(ActionType.GO_TO_SERVICE, null))
            }
            R.id.restart_app -> {
                CustomCoroutineScope().launch {
                    ShellHelper(applicationContext)
                        .addCmdRestartFront()
                        .execute()
                }
            }
        }
    }

    /**
     * A new dialog is built only if none is held or the held one is not shown, and the old one is
     * cleared first, so repeated loading states do not stack dialogs.
     */
    private fun showProgressDialog() {
        if (mProgressDialog == null || !mProgressDialog!!.isShown) {
            Log.d(TAG, "showProgressDialog")
            mProgressDialog?.clear()
            mProgressDialog = ru.obmenia.scales.common.ui.ProgressBarDialog.Builder()
            mProgressDialog!!
                .setCancelable(false)
                .setDoneTimeout(0)
                .setTitleColor(R.color.black)
                .setLoadingImage(R.drawable.ic_launcher_foreground)
                .setImageRotation(false)
                .setImageColor(R.color.colorAccent)
                .setDoneImage(R.drawable.ic_launcher_foreground)
                .setDoneTitle("")
                .setLoadingTitle(getString(R.string.please_wait))
                .build(this)
            _windowStateFlow.value = SingleActivityState.ProgressBar
        }
    }

    private fun hideProgressBarDialog() {
        Log.d(TAG, "hideProgressBarDialog")
        mProgressDialog?.clear()
        mProgressDialog = null
        // Before any screen is pushed (an error or a pause during initialization) the stack is
        // empty, and the window state is left as it is.
        stackView.lastOrNull()?.let { _windowStateFlow.value = SingleActivityState.NormalView(it.layoutView) }
    }

    private fun initializeAdvertisementTimer() {
        // When idle, the advertisement timer shows the advertisement screen.
        viewModel.initializeAdvertisementTimer {
            handleAction(Action(ActionType.SHOW_ADVERTISEMENT, null))
        }
    }

    private fun initializeScaleActionTimer() {
        // When idle, this timer sends the screen home and restarts only if more than one entry
        // remains and the top is not static. It is stopped right after setup, so it counts only
        // after a weight, touch or clearState restart.
        viewModel.initializeScaleActionTimer {
            LoggerApp.debug(TAG, "timer action, stackview count: ${stackView.size}")
            handleAction(Action(ActionType.GO_HOME, null))
            if (stackView.size > 1 && !lastViewIsStatic())
                viewModel.scaleActionTimerManager.restart()
        }
        viewModel.scaleActionTimerManager.stop()
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    /**
     * Walks the current root's tree depth-first with an explicit stack and collects every
     * IStateComponent. A component that is also a ViewGroup has its children visited too. All
     * collected components are cleared after the walk, and then the scale action timer restarts.
     */
    private fun clearState() {
        val rootView = rootView
        val stack = Stack<View>()
        stack.add(rootView)
        val states = mutableListOf<IStateComponent>()
        while (!stack.isEmpty()) {
            val tmpView = stack.pop()
            if (tmpView is IStateComponent)
                states.add(tmpView)
            if (tmpView is ViewGroup) {
                stack.addAll(tmpView.children.toList())
            }
        }
        states.forEach { it.clearState() }
        viewModel.scaleActionTimerManager.restart()
    }

    companion object {

        private const val TAG = "SingleActivity"
        /**
         * The .json names are dialog layouts loaded through layoutHandler.getView; the other two
         * are layout names compared against the stack's top entry.
         */
        const val ERROR_DIALOG_FILE_NAME = "error_dialog.json"
        const val NO_PAPER_DIALOG_FILE_NAME = "no_paper_dialog.json"
        const val ADVERTISEMENT_LAYOUT_FILE_NAME = "advertisement_layout"
        const val REPLACING_PAPER_TUTORIAL_LAYOUT_FILE_NAME = "replacing_paper_tutorial_layout"
    }
}

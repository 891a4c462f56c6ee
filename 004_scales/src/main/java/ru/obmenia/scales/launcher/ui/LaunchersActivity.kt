/*
 * Shows a grid of launcher items together with an autorun countdown panel, a loading dialog and an
 * on-screen log, all driven by LiveData from LaunchersViewModel. onCreate gets the ViewModel,
 * forwards the intent's loading-error flag, binds views, calls vm.init and only then subscribes.
 * LauncherHelper.selectedLauncher is shared global state: item clicks set it, the buttons,
 * countdown and dialog read it, and onDestroy clears it. Every launch path stops the timer and
 * then calls launchApplicationAfterServiceIsReady with the current selection.
 */
package ru.obmenia.scales.launcher.ui

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.button.MaterialButton
import kotlinx.coroutines.runBlocking
import ru.obmenia.scales.common.extensions.setFullScreen
import ru.obmenia.scales.launcher.R
import ru.obmenia.scales.launcher.adapters.LaunchersRVAdapter
import ru.obmenia.scales.launcher.helpers.LauncherHelper
import ru.obmenia.scales.launcher.helpers.LauncherLog
import ru.obmenia.scales.launcher.models.LauncherItem

class LaunchersActivity : AppCompatActivity() {


    /**
     * Assigned in onCreate before any listener or observer that uses it is set up.
     */
    private lateinit var vm: LaunchersViewModel

    companion object {
        /**
         * Intent extra read as a boolean; when absent it counts as false.
         */
        const val ARG_LOADING_ERROR = "arg_loading_error"
    }

    private var mRV: RecyclerView? = null

    private var mIvLauncher: ImageView? = null

    private var mIvLogo: ImageView? = null

    private var mClAutorun: ConstraintLayout? = null

    private var mTvLauncherName: TextView? = null

    private var mTvAutorunTitle: TextView? = null

    private var mBtnStart: MaterialButton? = null

    private var mBtnCancel: MaterialButton? = null

    private var mPB: TextView? = null

    private var mSvLog: ScrollView? = null

    private var mTvLog: TextView? = null

    /**
     * Keeps the most recently built dialog builder so the loading observer can clear it when
     * loading ends.
     */
    private var progressDialog: ProgressBarDialog.Builder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        this.window.setFullScreen()

        vm = ViewModelProvider(this).get(LaunchersViewModel::class.java)

        vm.postLoadingErrorValue(intent.getBooleanExtra(ARG_LOADING_ERROR, false))
        initView()
        vm.init(this)
        observeLauncherData()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }


    private fun initView() {
        mRV = findViewById(R.id.rv_items)
        // Starting column count; the wasLoadingError observer replaces this layout manager on
        // every emission.
        mRV?.layoutManager = GridLayoutManager(this, 5)
        mIvLogo = findViewById(R.id.iv_logo)
        mClAutorun = findViewById(R.id.cl_autorun)
        mTvAutorunTitle = findViewById(R.id.tv_lastLauncher)
        mBtnStart = findViewById(R.id.btn_start)
        mBtnCancel = findViewById(R.id.btn_cancel)
        mTvLauncherName = findViewById(R.id.tv_launcher_name)
        mIvLauncher = findViewById(R.id.iv_launcher_image)
        mPB = findViewById(R.id.pb)
        // Stays hidden until the loading LiveData emits true.
        mPB?.visibility = View.GONE
        mTvLog = findViewById(R.id.tv_log)
        mSvLog = findViewById(R.id.sv_log)

        setControlListeners()
    }

    private fun setControlListeners() {
        mBtnStart?.setOnClickListener {
            // Start does nothing without a selection; stopping the timer first keeps the countdown
            // from launching as well.
            if (LauncherHelper.selectedLauncher.value != null) {
                vm.stopTimer()
                startCurrentSessionLauncher()
            }
        }

        mBtnCancel?.setOnClickListener { vm.stopTimer() }

        // Shows whatever goToService returns, if anything, and stops the countdown; returning true
        // consumes the long press.
        mIvLogo?.setOnLongClickListener {
            vm.goToService(this, null, null)?.show()
            vm.stopTimer()
            true
        }
    }

    override fun onResume() {
        super.onResume()
    }

    private fun observeLauncherData() {
        with(vm) {
            // When the flag is true the log appears and the grid shrinks to 3 columns to make
            // room; when false the log is hidden and 5 columns return.
            wasLoadingError.observe(this@LaunchersActivity) { isVisible ->
                mSvLog?.visibility = if (isVisible) View.VISIBLE else View.GONE
                if (isVisible) mRV?.layoutManager =
                    GridLayoutManager(this@LaunchersActivity, 3)
                else mRV?.layoutManager =
                    GridLayoutManager(this@LaunchersActivity, 5)
            }

            launchers.observe(this@LaunchersActivity) {
                setLaunchersAdapter(it)
            }

            secondsToRun.observe(this@LaunchersActivity) {
                changeAutorunLauncherView(it)
            }
            LauncherHelper.selectedLauncher
                .observe(this@LaunchersActivity) {
                    // Image and name follow the selection, and both are cleared when it becomes
                    // null.
                    runBlocking {
                        mIvLauncher?.setImageDrawable(it?.drawable)
                        mTvLauncherName?.text = it?.title
                    }
                }
            loading.observe(this@LaunchersActivity) {
                runBlocking {
                    mPB?.visibility = if (it == true) {
                        // Each true emission builds a new dialog whose done image and title come
                        // from the selection at that moment, replacing the previously held
                        // builder.
                        progressDialog = ProgressBarDialog.Builder(this@LaunchersActivity)
                        progressDialog?.setCancelable(false)
                            ?.setTitleColor(R.color.black)
                            ?.setLoadingImage(R.drawable.loading)
                            ?.setDoneImage(LauncherHelper.selectedLauncher.value?.drawable)
                            ?.setDoneTitle(LauncherHelper.selectedLauncher.value?.title)
                            ?.setLoadingTitle(getString(R.string.service_connection))
                            ?.build()
                        View.VISIBLE
                    } else {
                        // Null-safe, so a false value arriving before any true one only hides the
                        // indicator.
                        progressDialog?.clear()
                        View.GONE
                    }
                }
            }
            LauncherLog.getMessages().observe(this@LaunchersActivity) {
                mTvLog?.text = run {
                    // Falls back to a newline when the system property is missing.
                    val separator = System.getProperty("line.separator") ?: "\n"
                    // newest messages first, separated by an empty line
                    it.reversed().joinToString(separator + separator)
                }
            }
        }


    }

    /**
     * Drives the countdown panel: a null count or no selection hides it. With 7 seconds left,
     * "###" in the autorun text becomes "7".
     */
    private fun changeAutorunLauncherView(seconds: Int?) {
        if (seconds == null || LauncherHelper.selectedLauncher.value == null) {
            mClAutorun?.visibility = View.GONE
            return
        }

        mClAutorun?.visibility = View.VISIBLE

        val text = getText(R.string.autorun).toString()
        mTvAutorunTitle?.text = text.replace("###", seconds.toString())

        // At zero the countdown ends: it is stopped (a last tick under a second shows 0 before its
        // finish does), the panel is hidden and the selected launcher starts without a tap.
        if (seconds == 0) {
            vm.stopTimer()
            mClAutorun?.visibility = View.GONE
            startCurrentSessionLauncher()
        }
    }

    private fun setLaunchersAdapter(launchers: List<LauncherItem>) {
        // Copies the list into a new mutable one, so the adapter never holds the LiveData's own
        // list; a fresh adapter is set on every emission.
        val items: MutableList<LauncherItem> = launchers.toMutableList()
        val adapter = LaunchersRVAdapter(this, items) { position, item ->
            onLauncherItemClick(
                position,
                item
            )
        }
        mRV?.adapter = adapter
    }

    private fun startCurrentSessionLauncher() {
        // Nothing happens when no launcher is selected.
        LauncherHelper.selectedLauncher.value?.let {
            vm.launchApplicationAfterServiceIsReady(this, it)
        }
    }

    private fun onLauncherItemClick(position: Int, launcherItem: LauncherItem) {
        // A tap overrides the countdown: the timer stops, the tapped item becomes the selection,
        // which also updates the image and name through the observer, and it is launched at once.
        vm.stopTimer()
        LauncherHelper.selectedLauncher.value = launcherItem
        startCurrentSessionLauncher()
    }


    override fun onDestroy() {
        // The selection lives in LauncherHelper, beyond this activity's lifetime, so it is reset
        // here and a new instance starts with none.
        LauncherHelper.selectedLauncher.value = null
        super.onDestroy()
    }
}

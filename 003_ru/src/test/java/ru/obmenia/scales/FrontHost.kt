package ru.obmenia.scales

import android.app.Activity
import android.content.ComponentName
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.IBinder
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.obmenia.scales.aidl.AsyncCallback
import ru.obmenia.scales.aidl.IScalesAidlService
import ru.obmenia.scales.aidl.RemoteQueryAidlListener
import ru.obmenia.scales.aidl.WeightChangedAidlListener
import ru.obmenia.scales.aidl.model.Response
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.ui.SingleActivity

/**
 * Test-only host for the front: does the service app's part until its start answers through the
 * binder bridge. It installs the default scenario from 002_ru's assets where the service's
 * CheckScenarioExistsStep puts it, and registers a small binder that answers the front's routes
 * (path after /scales/, query left off) from [answers] and records each query and weight listener.
 */
object FrontHost {
    val SERVICE = ComponentName("ru.obmenia.scales.service", "ru.obmenia.scales.service.main.BackgroundService")
    const val SCENARIO = "obmenia"
    // the front's threads add to these while a test reads them
    val queries = CopyOnWriteArrayList<String>()
    val weightListeners = CopyOnWriteArrayList<WeightChangedAidlListener>()
    val answers = mutableMapOf<String, String>()

    fun defaults() = mutableMapOf(
        "isReady" to "true",
        "scenario" to SCENARIO,
        "lastMessage" to "",
    )

    class FakeService : IScalesAidlService.Stub() {
        override fun query(url: String, callback: AsyncCallback) {
            queries += url
            val route = url.substringAfter("/scales/").substringBefore('?')
            callback.onResponse(answers[route]?.let { Response.success(it) } ?: Response.error("no route $route"))
        }
        override fun querySync(url: String): Response = Response.error("unused")
        override fun setWeightChangedListener(tag: String, l: WeightChangedAidlListener) { weightListeners += l }
        override fun removeWeightChangedListener(tag: String, l: WeightChangedAidlListener) { weightListeners -= l }
        override fun setRemoteQueryListener(tag: String, l: RemoteQueryAidlListener) {}
        override fun removeRemoteQueryListener(tag: String, l: RemoteQueryAidlListener) {}
    }

    /** Installs the scenario and the service binder ([service]: the service app's own, through the bridge); [routes] replace the default answers. */
    fun install(routes: Map<String, String> = defaults(), service: IBinder = FakeService()) {
        File(Constants.APP_SCENARIOS_PATH, SCENARIO).let { target ->
            target.deleteRecursively()
            File("../002_ru/src/main/assets/Scenarios/$SCENARIO").copyRecursively(target)
        }
        answers.clear(); answers += routes; queries.clear(); weightListeners.clear()
        shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
            .setComponentNameAndServiceForBindServiceForIntent(
                android.content.Intent(SERVICE.className).setPackage(SERVICE.packageName), SERVICE, service)
        // App's first bind (made while the app was created, before this registration) is answered by
        // Robolectric with a null name, which no device gives: drop it; the splash chain binds again.
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
    }

    /** Runs the main looper in step with real time for [millis], launching what the app started. */
    fun run(current: Activity, millis: Long, until: (Activity) -> Boolean = { false }): Activity {
        var shown = current
        val end = System.currentTimeMillis() + millis
        while (System.currentTimeMillis() < end && !until(shown)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
            shown = launchStarted(shown)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return shown
    }

    /** Launches the activities the app started in its own package. */
    fun launchStarted(current: Activity): Activity {
        var shown = current
        while (true) {
            val intent = shadowOf(current.application).nextStartedActivity ?: return shown
            val resolved = intent.component?.className ?: current.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
            if (resolved == null || !resolved.startsWith("ru.obmenia.scales.ui")) continue
            @Suppress("UNCHECKED_CAST")
            shown = Robolectric.buildActivity(Class.forName(resolved) as Class<Activity>, intent).setup().get()
        }
    }

    /** Puts the layouts that only the tests open (003_ru's test data) beside the installed scenario. */
    fun installTestLayouts() = File("src/test/resources/Scenarios/$SCENARIO").copyRecursively(File(Constants.APP_SCENARIOS_PATH, SCENARIO), true)

    /** Taps the scenario's view [id] on the screen shown, as a user does. */
    fun SingleActivity.tap(id: String) = findProteusView(id)!!.performClick()

    fun SingleActivity.screen() = texts(window.decorView)

    fun FragmentActivity.dialogTexts() = supportFragmentManager.fragments.filterIsInstance<DialogFragment>()
        .flatMap { f -> f.dialog?.window?.decorView?.let { texts(it) } ?: emptyList() }

    fun View.findViewWithText(text: String): View =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }
            .first { (it as? TextView)?.text?.toString() == text }

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun screenshot(root: View, name: String): File {
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png").absoluteFile
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}

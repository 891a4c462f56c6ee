package ru.obmenia.scales

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.fragment.app.DialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import ru.obmenia.scales.FrontHost.dialogTexts
import ru.obmenia.scales.FrontHost.findViewWithText
import ru.obmenia.scales.FrontHost.screen
import ru.obmenia.scales.FrontHost.tap
import ru.obmenia.scales.common.Constants
import ru.obmenia.scales.common.models.WeightAndTare
import ru.obmenia.scales.ui.Action
import ru.obmenia.scales.front.R
import ru.obmenia.scales.initialization.InitializationState
import ru.obmenia.scales.ui.ActionType
import ru.obmenia.scales.ui.LaunchActivity
import ru.obmenia.scales.ui.SingleActivity
import ru.obmenia.scales.views.cards.PredictionsCardListViewRelativeLayout
import ru.obmenia.scales.views.keyboard.Locale

/** The front's jobs, each from its start (LaunchActivity, HOME) with FrontHost in the service's place. */
@RunWith(RobolectricTestRunner::class)
class FrontJobsTest {

    private fun home(routes: Map<String, String> = FrontHost.defaults()): SingleActivity {
        FrontHost.install(routes)
        FrontHost.installTestLayouts()
        val launch: Activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        return FrontHost.run(launch, 60_000) { it is SingleActivity } as SingleActivity
    }

    @Test
    fun homeLinksOpenTheProductsThePluPadAndTheSearchAndEachLinksBackHome() {
        val home = home()
        // each link of home, and what the screen it opens shows
        mapOf("PRODUCTS" to "PRODUCT_LIST", "PLU" to "ACCEPT", "SEARCH" to "RESULTS").forEach { (link, shown) ->
            home.tap(link)
            FrontHost.run(home, 60_000) { home.findProteusView(shown) != null }
            assertNotNull("$link: ${home.screen()}", home.findProteusView(shown))
            home.tap("HOME")
            FrontHost.run(home, 60_000) { "Weigh your goods" in home.screen() }
            assertTrue("$link: ${home.screen()}", "Weigh your goods" in home.screen())
        }
    }

    @Test
    fun backMainAndFragmentsWalkTheScreenStack() {
        val home = home()
        val scales = "app://obmenia.ru/scales"
        fun go(type: ActionType, data: String?, shown: (List<String>) -> Boolean) {
            home.handleAction(Action(type, data))
            FrontHost.run(home, 60_000) { shown(home.screen()) }
            assertTrue("$type: ${home.screen()}", shown(home.screen()))
        }
        go(ActionType.DEEPLINK, "$scales/products?main=true", { "Products" in it })
        go(ActionType.DEEPLINK, "$scales/clickable", { "Send event" in it })
        go(ActionType.FRAGMENT_ADD, "$scales/clickable?title=Added", { "Added" in it })
        go(ActionType.GO_BACK, null, { "Added" !in it && "Send event" in it })
        go(ActionType.FRAGMENT_ADD, "$scales/clickable?title=Added", { "Added" in it })
        go(ActionType.FRAGMENT_DELETE, "$scales/clickable", { true })
        go(ActionType.GO_BACK, null, { "Products" in it })
        go(ActionType.DEEPLINK, "$scales/clickable", { "Send event" in it })
        go(ActionType.DEEPLINK, "$scales/conditions", { "Shown" in it })
        // GO_MAIN keeps the screens opened with main=true: back to products, not home
        go(ActionType.GO_MAIN, null, { "Products" in it })
    }

    @Test
    fun aLinksTimerReturnsHomeWhenIdle() {
        val home = home()
        // the idle timer is set up, stopped, once the front's own initialisation has loaded (after home shows)
        FrontHost.run(home, 60_000) { home.viewModel.initializationState.value is InitializationState.Loaded }
        home.handleAction(Action(ActionType.DEEPLINK, "app://obmenia.ru/scales/clickable?timer=1000"))
        assertTrue(home.screen().toString(), "Send event" in home.screen())
        FrontHost.run(home, 60_000) { "Weigh your goods" in home.screen() }
        assertTrue(home.screen().toString(), "Weigh your goods" in home.screen())
    }

    @Test
    fun queryAndReinitializationActionsAskTheService() {
        val home = home(FrontHost.defaults() + ("tap" to "ok"))
        home.handleAction(Action(ActionType.QUERY, "app://obmenia.ru/scales/tap?n=1"))
        FrontHost.run(home, 60_000) { FrontHost.queries.any { it.endsWith("/scales/tap?n=1") } }
        assertTrue(FrontHost.queries.toString(), FrontHost.queries.any { it.endsWith("/scales/tap?n=1") })
        FrontHost.queries.clear()
        home.handleAction(Action(ActionType.REINITIALIZATION, null))
        FrontHost.run(home, 60_000) { FrontHost.queries.any { it.endsWith("/scales/get-settings-from-service") } }
        assertTrue(FrontHost.queries.toString(), listOf("logging_level", "scenario", "get-settings-from-service")
            .all { route -> FrontHost.queries.any { it.endsWith("/scales/$route") } })
    }

    @Test
    fun printDialogWithForcedConfirmationAutoPrintsWhenStableAndClosesWhenThePlatformClears() {
        val product = """{"purchase": {"product": {"type": 1, "name": "Apples", "weightOne": 0}, "quantity": 1}}"""
        val barcode = """{"barcode": "2000007012349", "viewBarcode": "2000007012349", "barcodeType": 8}"""
        fun weight(kg: Double) = """{"weight": $kg, "tare": 0.0, "stable": true, "overweight": false, "underweight": false, "showWeight": true}"""
        val home = home(FrontHost.defaults() + mapOf("weighing/product/current" to product, "print" to "ok", "get-barcode" to barcode, "weight" to weight(0.5)))
        home.handleAction(Action(ActionType.PRINT_DIALOG_TO_HOME_WITH_FORCED_CONFIRMATION_PREDICTION, "plu=12"))
        FrontHost.weightListeners.forEach { it.onWeightChanged(WeightAndTare(0.5, 0.0, true, false, false, true)) }
        val printed = "Label printed: take the goods off the scales"
        FrontHost.run(home, 60_000) { printed in home.dialogTexts() }
        assertTrue(home.dialogTexts().toString(), printed in home.dialogTexts())
        // the dialog's layout names the product's barcode number 1, which it asks the service for
        assertTrue(FrontHost.queries.toString(), FrontHost.queries.any { "/scales/get-barcode?" in it && "number=1" in it && "plu=12" in it })
        val picture = home.printDialog!!.dialog!!.window!!.decorView.first(ImageView::class.java)!!
        FrontHost.run(home, 60_000) { picture.drawable != null }
        assertNotNull("the barcode's picture", picture.drawable)
        assertTrue(FrontHost.queries.toString(), FrontHost.queries.any {
            "/scales/print?weight=0.5&confirm=true&forced-confirmation-param=true" in it && "plu=12" in it })
        FrontHost.answers["weight"] = weight(0.0)
        FrontHost.weightListeners.forEach { it.onWeightChanged(WeightAndTare(0.0, 0.0, true, false, false, true)) }
        FrontHost.run(home, 60_000) { home.printDialog == null }
        assertEquals(null, home.printDialog)
    }

    @Test
    fun productCardListPagesAndATappedCardOpensThePrintDialogForItsProduct() {
        val plums = """{"purchase": {"product": {"type": 1, "name": "Plums", "weightOne": 0}, "quantity": 1}}"""
        val home = home(FrontHost.defaults() + mapOf("weighing/product/current" to plums,
            "products" to """{"products": [{"id": 1, "name": "Apples"}, {"id": 2, "name": "Pears"}, {"id": 3, "name": "Plums"}]}"""))
        home.tap("PRODUCTS")
        FrontHost.run(home, 60_000) { "Pears" in home.screen() }
        assertTrue(home.screen().toString(), home.screen().containsAll(listOf("Apples", "Pears")))
        home.tap("NEXT_PAGE")
        FrontHost.run(home, 60_000) { "Plums" in home.screen() }
        assertEquals(listOf("Products", "Home", "Plums", "Previous page", "Next page"), home.screen())
        home.window.decorView.findViewWithText("Plums").performClick()
        // goods placed, still settling: the dialog shows the product and prints nothing yet
        FrontHost.weightListeners.forEach { it.onWeightChanged(WeightAndTare(0.5, 0.0, false, false, false, true)) }
        FrontHost.run(home, 60_000) { "Plums" in home.dialogTexts() }
        assertTrue(FrontHost.queries.toString(), FrontHost.queries.any { "/scales/weighing/product/current?" in it && "id=3" in it })
        assertTrue(home.dialogTexts().toString(), "Plums" in home.dialogTexts())
        // the dialog's Cancel closes it, leaving the list shown
        home.printDialog!!.dialog!!.window!!.decorView.findViewWithText("Cancel").performClick()
        FrontHost.run(home, 60_000) { home.printDialog == null }
        assertEquals(null, home.printDialog)
        assertTrue(home.screen().toString(), "Products" in home.screen())
    }

    @Test
    fun pinPadPicksPluAndPrintDialogPrints() {
        val product = """{"purchase": {"product": {"type": 1, "name": "Apples", "weightOne": 0}, "quantity": 1}}"""
        val home = home(FrontHost.defaults() + mapOf("weighing/product/current" to product, "print" to "ok"))
        home.tap("PLU")
        FrontHost.run(home, 60_000) { home.findProteusView("ACCEPT") != null }
        listOf("DIGIT_1", "DIGIT_2", "ACCEPT").forEach { home.tap(it) }
        FrontHost.weightListeners.forEach { it.onWeightChanged(WeightAndTare(0.5, 0.0, true, false, false, true)) }
        FrontHost.run(home, 60_000) { "Apples" in home.dialogTexts() }
        assertTrue(FrontHost.queries.toString(), FrontHost.queries.any { "product/current" in it && "plu=12" in it })
        assertTrue(home.dialogTexts().toString(), "Apples" in home.dialogTexts())
        val dialog = home.printDialog!!.dialog!!.window!!.decorView
        dialog.findViewWithText("Print").performClick()
        FrontHost.run(home, 60_000) { FrontHost.queries.any { "/scales/print?" in it } }
        assertTrue(FrontHost.queries.toString(), FrontHost.queries.any { "/scales/print?" in it && "plu=12" in it })
    }

    @Test
    fun printButtonClosesThePrintDialogOfAForcedConfirmation() {
        val product = """{"purchase": {"product": {"type": 1, "name": "Apples", "weightOne": 0}, "quantity": 1}}"""
        val home = home(FrontHost.defaults() + ("weighing/product/current" to product))
        File(Constants.APP_SCENARIOS_PATH, "${FrontHost.SCENARIO}/print_dialog_with_print_button.json").writeText("""{"type": "LinearLayout",
            "children": [{"type": "TextView", "id": "PRODUCT_NAME", "text": "@{purchase.product.name}"},
            {"type": "TextView", "id": "PRINT_INFO", "text": ""}, {"type": "TextView", "id": "PRINT_BUTTON", "text": "Print"}]}""")
        home.handleAction(Action(ActionType.FORCED_CONFIRMATION_PREDICTION, "plu=12"))
        FrontHost.weightListeners.forEach { it.onWeightChanged(WeightAndTare(0.5, 0.0, false, false, false, true)) }
        FrontHost.run(home, 60_000) { "Apples" in home.dialogTexts() }
        home.printDialog!!.dialog!!.window!!.decorView.findViewWithText("Print").performClick()
        FrontHost.run(home, 60_000) { home.printDialog == null }
        assertEquals(null, home.printDialog)
    }

    @Test
    fun pinPadKeyWithNoDigitSubmitsOnlyAnEnteredNumber() {
        val home = home()
        home.handleAction(Action(ActionType.DEEPLINK, "app://obmenia.ru/scales/pinpad"))
        FrontHost.run(home, 60_000) { home.findProteusView("BLANK") != null }
        home.tap("BLANK")
        FrontHost.run(home, 1_500)
        assertTrue(FrontHost.queries.toString(), FrontHost.queries.none { "plu=" in it })
        // after a number, the key still restarts the accept timer
        listOf("DIGIT_1", "BLANK").forEach { home.tap(it) }
        FrontHost.run(home, 60_000) { FrontHost.queries.any { "plu=1" in it } }
        assertTrue(FrontHost.queries.toString(), FrontHost.queries.any { "plu=1" in it })
    }

    @Test
    fun keyboardSearchQueriesTheList() {
        val home = home(FrontHost.defaults() + ("products" to """{"products": [{"name": "Apples"}]}"""))
        home.tap("SEARCH")
        FrontHost.run(home, 60_000) { "Apples" in home.screen() }
        // before a letter is typed, each key is laid out on screen as wide as its text
        (Locale.ENGLISH.qwertyAlphabet.flatten() + listOf("DEL", "SPACE")).forEach { key ->
            val view = home.window.decorView.findViewWithText(key) as TextView
            assertTrue("$key: ${view.width} px", view.width >= view.paint.measureText(key) && view.getGlobalVisibleRect(Rect()))
        }
        home.window.decorView.findViewWithText("a").performClick()
        FrontHost.run(home, 60_000) { FrontHost.queries.any { "products?q=a" in it } }
        assertTrue(FrontHost.queries.toString(), FrontHost.queries.any { "products?q=a" in it })
    }

    @Test
    fun letterAndNumberKeyboardsAndTheirEventVariantsSearchTheLists() {
        val home = home(FrontHost.defaults() + ("products" to """{"products": [{"name": "Apples"}]}"""))
        home.handleAction(Action(ActionType.DEEPLINK, "app://obmenia.ru/scales/keyboards"))
        FrontHost.run(home, 60_000) { home.findProteusView("EVENT_NUMERIC") != null && "Apples" in home.screen() }
        // the plain keyboards set their grid's data-url; the event ones post the text to the event list
        listOf("ABC" to "b", "QWERTY" to "w", "NUMERIC" to "7", "EVENT_ABC" to "c", "EVENT_NUMERIC" to "5").forEach { (keyboard, key) ->
            home.findProteusView(keyboard)!!.findViewWithText(key).performClick()
            val searched = { FrontHost.queries.any { "/scales/products?" in it && Regex("[?&]q=$key(&|$)").containsMatchIn(it) } }
            FrontHost.run(home, 60_000) { searched() }
            assertTrue("$keyboard: ${FrontHost.queries}", searched())
        }
    }

    @Test
    fun eventKeyboardsSizedForAnotherLanguageKeepTheirKeysHeight() {
        val home = home()
        home.handleAction(Action(ActionType.DEEPLINK, "app://obmenia.ru/scales/keyboards"))
        FrontHost.run(home, 60_000) { home.findProteusView("EVENT_QWERTY") != null }
        // the layout gives key sizes for RUSSIAN only; these keyboards are ENGLISH
        listOf("EVENT_QWERTY", "EVENT_ABC").forEach { keyboard ->
            val key = home.findProteusView(keyboard)!!.findViewWithText("q")
            assertTrue("$keyboard: ${key.layoutParams.height}", key.layoutParams.height != 0)
        }
    }

    @Test
    fun screensaverShowsAfterIdleAndWeightReturnsHome() {
        val ads = """{"advertisementIsOn": false, "startTimer": 1000, "imageTimer": 1000, "screensaverIsOn": true}"""
        val home = home(FrontHost.defaults() + ("advertisement-settings" to ads))
        FrontHost.run(home, 60_000) { "Fresh goods every day" in home.screen() }
        assertTrue(home.screen().toString(), "Fresh goods every day" in home.screen())
        FrontHost.weightListeners.forEach { it.onWeightChanged(WeightAndTare(0.2, 0.0, true, false, false, true)) }
        FrontHost.run(home, 60_000) { "Weigh your goods" in home.screen() }
        assertTrue(home.screen().toString(), "Weigh your goods" in home.screen())
    }

    @Test
    fun confirmDialogSendsTheAcceptedValue() {
        val home = home(FrontHost.defaults() + ("weighing/product/quantity" to "ok"))
        home.handleAction(Action(ActionType.DEEPLINK, "app://obmenia.ru/scales/confirm"))
        FrontHost.run(home, 60_000) { home.findProteusView("CONFIRM") != null }
        home.findProteusView("CONFIRM")!!.performClick()
        FrontHost.run(home, 60_000) { "Accept" in home.dialogTexts() }
        assertTrue(home.dialogTexts().toString(), home.dialogTexts().containsAll(listOf("5", "Accept")))
        home.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().first().dialog!!.window!!.decorView
            .findViewWithText("Accept").performClick()
        FrontHost.run(home, 60_000) { FrontHost.queries.any { "quantity?value=5" in it } }
        assertTrue(FrontHost.queries.toString(), FrontHost.queries.any { "quantity?value=5" in it })
    }

    @Test
    fun confirmDialogShownWhileTheScreenIsRecreatedCloses() {
        val home = home(FrontHost.defaults() + ("weighing/product/quantity" to "ok"))
        val screen = Robolectric.buildActivity(SingleActivity::class.java, home.intent).setup()
        screen.get().handleAction(Action(ActionType.DEEPLINK, "app://obmenia.ru/scales/confirm"))
        FrontHost.run(screen.get(), 60_000) { screen.get().findProteusView("CONFIRM") != null }
        screen.get().findProteusView("CONFIRM")!!.performClick()
        FrontHost.run(screen.get(), 60_000) { "Accept" in screen.get().dialogTexts() }
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(emptyList<String>(), screen.get().dialogTexts())
    }

    @Test
    fun linkWhoseScreenFailsToBuildShowsItsErrorThroughAPause() {
        home()
        // the timer is no number, so no screen is put on the link's stack
        val link = Robolectric.buildActivity(SingleActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("app://obmenia.ru/scales/clickable?timer=soon"))).setup().pause()
        assertTrue(link.get().screen().toString(), "For input string: \"soon\"" in link.get().screen())
    }

    @Test
    fun linkToAScreenStaysShownOnceInitialised() {
        val home = home()
        FrontHost.run(home, 60_000) { home.viewModel.initializationState.value is InitializationState.Loaded }
        val link = Robolectric.buildActivity(SingleActivity::class.java,
            Intent(Intent.ACTION_VIEW, Uri.parse("app://obmenia.ru/scales/products"))).setup().get()
        FrontHost.run(link, 60_000) { link.viewModel.initializationState.value is InitializationState.Loaded }
        assertEquals(listOf("Products", "Home"), link.screen().take(2))
    }

    @Test
    fun ifConditionsShowOrHideViews() {
        val home = home()
        home.handleAction(Action(ActionType.DEEPLINK, "app://obmenia.ru/scales/conditions"))
        FrontHost.run(home, 60_000) { "Shown" in home.screen() }
        assertEquals(listOf("Shown"), home.screen())
    }

    @Test
    fun unknownPluShowsTheServiceErrorInThePrintDialog() {
        val home = home()
        home.handleAction(Action(ActionType.PRINT_DIALOG, "plu=99"))
        FrontHost.run(home, 60_000) { home.dialogTexts().isNotEmpty() }
        assertTrue(home.dialogTexts().toString(), "no route weighing/product/current" in home.dialogTexts())
    }

    @Test
    fun liveWeightIsShown() {
        val home = home()
        FrontHost.weightListeners.forEach { it.onWeightChanged(WeightAndTare(1.234, 0.0, true, false, false, true)) }
        FrontHost.run(home, 60_000) { "1.234" in home.screen() }
        assertTrue(home.screen().toString(), "1.234" in home.screen())
    }

    @Test
    fun serviceMessagesOpenErrorAndNoPaperDialogs() {
        val home = home(FrontHost.defaults() + ("lastMessage" to "Paper jam"))
        FrontHost.run(home, 60_000) { home.dialogTexts().isNotEmpty() }
        assertTrue(home.dialogTexts().toString(), "Paper jam" in home.dialogTexts())
        home.handleAction(Action(ActionType.SHOW_NO_PAPER_ERROR, null))
        FrontHost.run(home, 60_000) { "No paper: load a new roll" in home.dialogTexts() }
        assertTrue(home.dialogTexts().toString(), "No paper: load a new roll" in home.dialogTexts())
    }

    @Test
    fun layoutThatFailsToLoadShowsErrorScreenWhoseButtonLeadsToTheServiceSettings() {
        val home = home()
        home.handleAction(Action(ActionType.DEEPLINK, "app://obmenia.ru/scales/missing"))
        FrontHost.run(home, 60_000) { home.getString(ru.obmenia.scales.front.R.string.error_screen_layout_error_message) in home.screen() }
        assertEquals(listOf(home.getString(ru.obmenia.scales.front.R.string.error_screen_layout_error_message)),
            home.screen().filter { it == home.getString(ru.obmenia.scales.front.R.string.error_screen_layout_error_message) })
        home.window.decorView.findViewWithText(home.getString(R.string.open_service_settings)).performClick()
        home.enterPassword("1234")
        assertEquals("ru.obmenia.scales.service.ui.launch.LaunchServiceActivity", shadowOf(home.application).nextStartedActivity.component?.className)
    }

    private fun <T : android.view.View> android.view.View.first(type: Class<T>): T? = when {
        type.isInstance(this) -> type.cast(this)
        this is android.view.ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).first(type) }
        else -> null
    }

    /** Types [password] into the activity's password dialog and presses OK. */
    private fun SingleActivity.enterPassword(password: String) {
        FrontHost.run(this, 60_000) { passwordDialog != null }
        val dialog = passwordDialog as AlertDialog
        dialog.window!!.decorView.first(EditText::class.java)!!.setText(password)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun serviceNotAnsweringShowsConnectErrorAfterTwoMinutesOfRetries() {
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).declareActionUnbindable(FrontHost.SERVICE.className)
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        val text = launch.findViewById<TextView>(R.id.textInfo)!!
        // startLoading runs the chain on IO in real time; the same chain runs here on Main, so its
        // 3 s retries pass on Robolectric's clock.
        CoroutineScope(Dispatchers.Main).launch {
            launch.viewModel.scalesInitializationManager.startFullInitialization {
                (launch.viewModel.state as MutableLiveData<InitializationState>).value = it
            }
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(110))
        assertEquals(launch.getString(R.string.connecting_to_service), text.text.toString())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        assertEquals(launch.getString(R.string.error_connect_to_service), text.text.toString())
    }

    @Test
    fun emptySearchHidesTheCards() {
        val home = home(FrontHost.defaults() + ("products" to """{"products": [{"name": "Apples"}]}"""))
        home.tap("SEARCH")
        FrontHost.run(home, 60_000) { "Apples" in home.screen() }
        FrontHost.answers["products"] = """{"products": []}"""
        home.window.decorView.findViewWithText("x").performClick()
        FrontHost.run(home, 60_000) { "Apples" !in home.screen() }
        assertTrue(FrontHost.queries.toString(), FrontHost.queries.any { "products?q=x" in it })
        assertTrue(home.screen().toString(), "Apples" !in home.screen())
    }

    @Test
    fun packerAndLotSelectionSetThemOnTheService() {
        val packer = """{"id": 7, "name": "Ann", "hasPassword": true, "selected": false}"""
        val lot = """{"id": 3, "productCode": 12, "manufactureDate": "2026-12-01"}"""
        val home = home(FrontHost.defaults() + mapOf("weighing/get-packer" to packer, "weighing/set-packer" to packer,
            "weighing/get-lot-of-product-by-id" to lot, "weighing/set-lot-of-product" to lot))
        home.handleAction(Action(ActionType.SET_PACKER, "7"))
        home.enterPassword("1234")
        FrontHost.run(home, 60_000) { FrontHost.queries.any { "set-packer" in it } }
        assertTrue(FrontHost.queries.toString(), FrontHost.queries.any { "set-packer?id=7&password=1234" in it })
        home.handleAction(Action(ActionType.SET_LOT_OF_PRODUCT, "3"))
        FrontHost.run(home, 60_000) { FrontHost.queries.any { "set-lot-of-product" in it } }
        assertTrue(FrontHost.queries.toString(), FrontHost.queries.any { "set-lot-of-product?id=3" in it })
        FrontHost.answers.remove("weighing/get-packer")
        home.handleAction(Action(ActionType.SET_PACKER, "8"))
        FrontHost.run(home, 60_000) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Packer not found", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun testPrintFromNoPaperDialogClearsIt() {
        val home = home(FrontHost.defaults() + ("testprint" to "true"))
        home.handleAction(Action(ActionType.SHOW_NO_PAPER_ERROR, null))
        FrontHost.run(home, 60_000) { home.errorDialog?.dialog != null }
        home.errorDialog!!.dialog!!.window!!.decorView.findViewWithText("Test print").performClick()
        FrontHost.run(home, 60_000) { home.dialogTexts().isEmpty() }
        assertTrue(FrontHost.queries.toString(), FrontHost.queries.any { it.endsWith("/scales/testprint") })
        assertEquals(emptyList<String>(), home.dialogTexts())
    }

    @Test
    fun settingsOpenTheServiceWithTheTypedPassword() {
        val home = home()
        home.tap("SETTINGS")
        home.enterPassword("1234")
        val started = shadowOf(home.application).nextStartedActivity
        assertEquals("ru.obmenia.scales.service.ui.launch.LaunchServiceActivity", started.component?.className)
        assertEquals("1234", started.getStringExtra("password"))
    }

    @Test
    fun statusIconsClockScenarioImageAndTutorialVideoShow() {
        val home = home()
        val wifi = home.findProteusView("WIFI") as ImageView
        val ethernet = home.findProteusView("ETHERNET") as ImageView
        val logo = home.findProteusView("LOGO") as ImageView // the scenario's own logo.png
        FrontHost.run(home, 60_000) { wifi.drawable != null && ethernet.drawable != null && logo.drawable != null }
        assertNotNull(wifi.drawable)
        assertNotNull(ethernet.drawable)
        assertNotNull(logo.drawable)
        assertTrue((home.findProteusView("CLOCK") as TextView).text.matches(Regex("\\d\\d:\\d\\d:\\d\\d")))
        // the no-paper dialog's link to the paper-loading tutorial
        home.handleAction(Action(ActionType.SHOW_NO_PAPER_ERROR, null))
        FrontHost.run(home, 60_000) { home.errorDialog?.dialog != null }
        home.errorDialog!!.dialog!!.window!!.decorView.findViewWithText("How to load paper").performClick()
        FrontHost.run(home, 60_000) { home.window.decorView.first(VideoView::class.java) != null }
        val video = home.window.decorView.first(VideoView::class.java)!!
        assertTrue(shadowOf(video).videoURIString.endsWith("paper_tutorial.mp4"))
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(video).currentVideoState)
    }

    @Test
    fun dataPanelReloadsOnWeightChange() {
        val home = home(FrontHost.defaults() + ("panel" to """{"title": "Panel 1"}"""))
        home.handleAction(Action(ActionType.DEEPLINK, "app://obmenia.ru/scales/data"))
        FrontHost.run(home, 60_000) { home.findProteusView("DATA_PANEL") != null }
        FrontHost.weightListeners.forEach { it.onWeightChanged(WeightAndTare(0.5, 0.0, true, false, false, true)) }
        FrontHost.run(home, 60_000) { "Panel 1" in home.screen() }
        assertTrue(home.screen().toString(), "Panel 1" in home.screen())
        FrontHost.answers["panel"] = """{"title": "Panel 2"}"""
        FrontHost.weightListeners.forEach { it.onWeightChanged(WeightAndTare(0.7, 0.0, true, false, false, true)) }
        FrontHost.run(home, 60_000) { "Panel 2" in home.screen() }
        assertTrue(home.screen().toString(), "Panel 2" in home.screen())
    }

    @Test
    fun clickableAreaAndSendEventRunTheirActions() {
        val home = home(FrontHost.defaults() + ("tap" to "ok"))
        home.handleAction(Action(ActionType.DEEPLINK, "app://obmenia.ru/scales/clickable"))
        FrontHost.run(home, 60_000) { home.findProteusView("EVENT") != null }
        home.findProteusView("EVENT")!!.performClick()
        FrontHost.run(home, 60_000) { "Added" in home.screen() }
        assertTrue(home.screen().toString(), "Added" in home.screen())
        home.findProteusView("AREA")!!.performClick()
        FrontHost.run(home, 60_000) { "Products" in home.screen() }
        assertTrue(FrontHost.queries.toString(), FrontHost.queries.any { it.endsWith("/scales/tap") })
        assertTrue(home.screen().toString(), "Products" in home.screen())
    }

    @Test
    fun weightOnTheScalesShowsRecognisedProductCardsOnHome() {
        val home = home(FrontHost.defaults() + ("products/predict" to """{"products": [{"id": 4, "name": "Apples"}]}"""))
        // The scales send readings all the time (settling, then stable); home's prediction cards predict on those.
        // Settling, the card shows under the panel's loading overlay, and Settings stays on the screen.
        var weight = 0.5
        val settingsShown = { home.findProteusView("SETTINGS")!!.getGlobalVisibleRect(Rect()) }
        FrontHost.run(home, 60_000) {
            weight = if (weight == 0.5) 0.6 else 0.5
            FrontHost.weightListeners.forEach { it.onWeightChanged(WeightAndTare(weight, 0.0, false, false, false, true)) }
            "Apples" in home.screen() && settingsShown()
        }
        assertTrue(home.screen().toString(), "Apples" in home.screen() && settingsShown())
        var stable = false
        FrontHost.run(home, 60_000) {
            stable = !stable
            FrontHost.weightListeners.forEach { it.onWeightChanged(WeightAndTare(0.5, 0.0, stable, false, false, true)) }
            !stable && "Apples" in home.screen() // tapped while settling: a stable reading would print at once
        }
        assertTrue(FrontHost.queries.toString(), FrontHost.queries.any { "products/predict?limit=1" in it })
        assertTrue(home.screen().toString(), "Apples" in home.screen())
        // a recognised product's card opens the print dialog for it
        FrontHost.answers["weighing/product/current"] = """{"purchase": {"product": {"type": 1, "name": "Apples", "weightOne": 0}, "quantity": 1}}"""
        home.window.decorView.findViewWithText("Apples").performClick()
        FrontHost.run(home, 60_000) { "Apples" in home.dialogTexts() }
        assertTrue(FrontHost.queries.toString(), FrontHost.queries.any { "/scales/weighing/product/current?" in it && "id=4" in it })
        assertTrue(home.dialogTexts().toString(), "Apples" in home.dialogTexts())
    }

    @Test
    fun recognisedProductCardsShowAgainOnceTheirPanelIsAttachedAgain() {
        val home = home(FrontHost.defaults() + ("products/predict" to """{"products": [{"id": 4, "name": "Apples"}]}"""))
        // the cards' panel taken off the window and put back in its place
        val panel = home.window.decorView.first(PredictionsCardListViewRelativeLayout::class.java)!!
        val parent = panel.parent as ViewGroup
        val index = parent.indexOfChild(panel)
        parent.removeView(panel)
        parent.addView(panel, index)
        var stable = false
        FrontHost.run(home, 60_000) {
            stable = !stable
            FrontHost.weightListeners.forEach { it.onWeightChanged(WeightAndTare(0.5, 0.0, stable, false, false, true)) }
            "Apples" in home.screen()
        }
        assertTrue(home.screen().toString(), "Apples" in home.screen())
    }
}

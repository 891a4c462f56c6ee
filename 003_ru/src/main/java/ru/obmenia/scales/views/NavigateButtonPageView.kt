/*
 * An image button that pages its parent list forward or back when clicked, then asks a Proteus
 * parent to reload its data. On attach it reads the direct parent and keeps it in one of two
 * fields. For the two card-list parents, it also watches a LiveData flag for the next or previous
 * page and swaps between two images. listViewAction and both file names must be set before the
 * view is attached. The observer is removed again on detach.
 */
package ru.obmenia.scales.views

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.squareup.picasso.Picasso
import ru.obmenia.scales.common.LoggerApp
import ru.obmenia.scales.extensions.getActivityContext
import ru.obmenia.scales.extensions.loadImage
import ru.obmenia.scales.proteus.views.ProteusDataViewRelativeLayout
import ru.obmenia.scales.views.cards.CardListViewRelativeLayout
import ru.obmenia.scales.views.cards.EventCardListViewRelativeLayout

/**
 * Кнопка, которая по клику запускает один из методов прокрутки
 * по нажатию на кнопку
 * имеет два состояния картинок: активная и не активная
 */
open class NavigateButtonPageView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    private val picasso: Picasso
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Set only when the direct parent is a ProteusDataViewRelativeLayout; it is used to reload
     * data after each click.
     */
    private var dataView: ProteusDataViewRelativeLayout? = null
    /**
     * Holds the direct parent only when it is one of the three paging types; any other parent
     * leaves it null.
     */
    private var grid: View? = null

    /**
     * One instance is registered on either canNextPage or canPrevPage, so detach can pass it to
     * both.
     */
    private lateinit var observer: Observer<Boolean>
    private var cardListView: ICardListView? = null

    /**
     * Image loaded through loadImage when the observed flag is false.
     */
    lateinit var disableFileName: String

    lateinit var enableFileName: String

    /**
     * Read both by the click handler and when choosing which flag to observe, so it must be
     * assigned before attach.
     */
    lateinit var listViewAction: GridAction // что должно происходить на нажатие

    companion object {
        private const val TAG = "NavigateButton"

        // действие для списка карт
        enum class GridAction {
            NEXT,
            PREV
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // получаем свойства из родительского объекта
        dataView = if (parent is ProteusDataViewRelativeLayout) parent as ProteusDataViewRelativeLayout else null

        // Only the immediate parent is checked; a button nested one level deeper gets null.
        grid = when (parent) {
            is EventCardListViewRelativeLayout -> parent as EventCardListViewRelativeLayout
            is CardListViewRelativeLayout -> parent as CardListViewRelativeLayout
            is GridRecyclerView -> parent as GridRecyclerView
            else -> null
        }

        // при клике на кнопку заставляем перейти на нужную страницу и
        // после перехода на страницу обновляем данные
        this.setOnClickListener {
            // The page is changed first and only then is a data refresh requested; without a
            // Proteus parent, only the page changes.
            handleGridAction(listViewAction)
            dataView?.refreshByDataUrl { Log.i("TEST", "data was refreshed") }
        }

        // The click listener is already set, so a click still requests a refresh even though no
        // page move happens.
        if (grid == null) {
            LoggerApp.error(TAG, "Grid not found")
            return
        }

        observer = Observer<Boolean> { t -> refreshStateButton(t) }

        // A GridRecyclerView parent is never observed, so its button image is never swapped by
        // this code.
        if (grid is EventCardListViewRelativeLayout) {
            cardListView = grid as ICardListView
            when (listViewAction) {
                // The subscription is tied to the activity's lifecycle, and a NEXT button only
                // follows canNextPage.
                GridAction.NEXT -> cardListView?.canNextPage?.observe(
                    getActivityContext() as LifecycleOwner,
                    observer
                )
                GridAction.PREV -> cardListView?.canPrevPage?.observe(
                    getActivityContext() as LifecycleOwner,
                    observer
                )
            }
        }

        if (grid is CardListViewRelativeLayout) {
            cardListView = grid as ICardListView
            when (listViewAction) {
                GridAction.NEXT -> cardListView?.canNextPage?.observe(
                    getActivityContext() as LifecycleOwner,
                    observer
                )
                GridAction.PREV -> cardListView?.canPrevPage?.observe(
                    getActivityContext() as LifecycleOwner,
                    observer
                )
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Calls removeObserver on both flags because either one may hold the observer; LiveData
        // ignores an observer that is not registered.
        cardListView?.canNextPage?.removeObserver(observer)
        cardListView?.canPrevPage?.removeObserver(observer)
    }

    /**
     * В зависимости от типа нажатия переходит на нужную страницу
     */
    private fun handleGridAction(actionType: GridAction) {

        grid?.let {
            when (it) {
                is GridRecyclerView -> {
                    when (actionType) {
                        GridAction.NEXT -> it.nextPage()
                        GridAction.PREV -> it.prevPage()
                    }
                }
                is EventCardListViewRelativeLayout -> {
                    when (actionType) {
                        // For example, NEXT moves currentPage from 2 to 3. No bound is checked
                        // here.
                        GridAction.NEXT -> it.currentPage += 1
                        GridAction.PREV -> it.currentPage -= 1
                    }
                }
                is CardListViewRelativeLayout -> {
                    when (actionType) {
                        GridAction.NEXT -> it.currentPage += 1
                        GridAction.PREV -> it.currentPage -= 1
                    }
                }
            }
        }
    }

    /**
     * Меняет картинку в зависимости от состояния кнопки
     * @param enable Доступна ли страница
     */
    private fun refreshStateButton(enable: Boolean) {
        LoggerApp.debug(TAG, "refreshing enable=$enable")

        // With enable true the enableFileName image is shown, otherwise the disableFileName image.
        if (enable) this.loadImage(picasso, enableFileName) else this.loadImage(picasso, disableFileName)
    }
}

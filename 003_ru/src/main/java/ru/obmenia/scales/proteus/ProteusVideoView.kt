/*
 * Wraps the platform VideoView so Proteus can create and manage it. It only stores the assigned
 * manager and returns itself as the view. Playback behaviour comes unchanged from VideoView.
 */
package ru.obmenia.scales.proteus

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.VideoView

import com.flipkart.android.proteus.ProteusView

class ProteusVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : VideoView(context, attrs, defStyleAttr), ProteusView {

    /**
     * Null until Proteus calls setViewManager.
     */
    private var viewManager: ProteusView.Manager? = null

    override fun getViewManager(): ProteusView.Manager? = viewManager

    override fun getAsView(): View = this

    override fun setViewManager(manager: ProteusView.Manager) {
        this.viewManager = manager
    }

}

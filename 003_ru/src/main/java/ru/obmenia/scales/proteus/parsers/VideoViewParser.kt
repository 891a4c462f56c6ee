/*
 * Parses "VideoView" layouts into ProteusVideoView instances and adds one attribute,
 * video-absolute-path. Setting it parses the string as a URI, attaches a new MediaController and
 * starts the video, so playback begins while the layout is being inflated.
 */
package ru.obmenia.scales.proteus.parsers

import android.net.Uri
import android.view.ViewGroup
import android.widget.MediaController

import com.flipkart.android.proteus.ProteusContext
import com.flipkart.android.proteus.ProteusView
import com.flipkart.android.proteus.parser.ViewParser
import com.flipkart.android.proteus.processor.StringAttributeProcessor
import com.flipkart.android.proteus.value.Layout
import com.flipkart.android.proteus.value.ObjectValue

import ru.obmenia.scales.proteus.ProteusVideoView

class VideoViewParser : ViewParser<ProteusVideoView>() {
    private val attributeVideoAbsolutePath = "video-absolute-path"
    override fun addAttributeProcessors() {
        super.addAttributeProcessors()
        addAttributeProcessor(attributeVideoAbsolutePath, object : StringAttributeProcessor<ProteusVideoView>() {
            override fun setString(view: ProteusVideoView?, value: String?) {
                // A null view or value is ignored; otherwise each time the attribute is applied, a
                // new controller is attached and start is called again.
                if (view !=null && value != null) {
                    view.setVideoURI(Uri.parse(value))
                    view.setMediaController(MediaController(view.context))
                    view.start()
                }
            }
        })
    }

    /**
     * Only the context is used; layout, data, parent and index are ignored.
     */
    override fun createView(
        context: ProteusContext,
        layout: Layout,
        data: ObjectValue,
        parent: ViewGroup?,
        dataIndex: Int
    ): ProteusView =
        ProteusVideoView(context)

    override fun getParentType(): String =
        "View"

    override fun getType(): String = "VideoView"
}

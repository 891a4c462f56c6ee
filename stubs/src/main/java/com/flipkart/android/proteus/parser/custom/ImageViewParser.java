// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus.parser.custom;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.flipkart.android.proteus.ProteusContext;
import com.flipkart.android.proteus.ProteusView;
import com.flipkart.android.proteus.ViewTypeParser;
import com.flipkart.android.proteus.processor.DrawableResourceProcessor;
import com.flipkart.android.proteus.value.Layout;
import com.flipkart.android.proteus.value.ObjectValue;
import com.flipkart.android.proteus.view.ProteusImageView;

/** The type "ImageView": src, scaleType, adjustViewBounds. */
public class ImageViewParser<V extends ImageView> extends ViewTypeParser<V> {

    @Override public String getType() { return "ImageView"; }

    @Override public String getParentType() { return "View"; }

    @Override
    public ProteusView createView(ProteusContext context, Layout layout, ObjectValue data, ViewGroup parent, int dataIndex) {
        return new ProteusImageView(context);
    }

    @Override
    protected void addAttributeProcessors() {
        addAttributeProcessor("src", new DrawableResourceProcessor<V>() {
            @Override public void setDrawable(V view, Drawable drawable) { view.setImageDrawable(drawable); }
        });
        addStringProcessor("scaleType", (v, s) -> v.setScaleType(ImageView.ScaleType.valueOf(s.replaceAll("([a-z])([A-Z])", "$1_$2").toUpperCase())));
        addBooleanProcessor("adjustViewBounds", ImageView::setAdjustViewBounds);
    }
}

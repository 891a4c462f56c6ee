// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.flipkart.android.proteus.ProteusView;

/** The view of type "ImageView". */
public class ProteusImageView extends ImageView implements ProteusView {
    private Manager viewManager;

    public ProteusImageView(Context context) { super(context); }

    @Override public Manager getViewManager() { return viewManager; }

    @Override public void setViewManager(Manager manager) { viewManager = manager; }

    @Override public View getAsView() { return this; }
}

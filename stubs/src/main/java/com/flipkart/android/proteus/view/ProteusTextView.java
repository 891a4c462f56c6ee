// Stands in for the Proteus layout engine (com.flipkart.android.proteus), which no registry here serves: written from the callers in 003_ru.
package com.flipkart.android.proteus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.flipkart.android.proteus.ProteusView;

/** The view of type "TextView". */
public class ProteusTextView extends TextView implements ProteusView {
    private Manager viewManager;

    public ProteusTextView(Context context) { super(context); }

    public ProteusTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) { super(context, attrs, defStyleAttr, defStyleRes); }

    @Override public Manager getViewManager() { return viewManager; }

    @Override public void setViewManager(Manager manager) { viewManager = manager; }

    @Override public View getAsView() { return this; }
}

/*
 * Concrete binding for fragment_vision_ai_analytica. It maps the inflated view tree onto the
 * superclass's view fields and keeps the dirty flags the data binding library uses to schedule
 * rebinds. The static table sViewsWithIds gives each view id a slot in the array that mapBindings
 * fills. The private constructor reads those slots back into the superclass fields, and slot 0
 * holds the root ConstraintLayout. Only one variable id is accepted; setVariable routes it to
 * setViewModel. executeBindings writes nothing to the views and just clears the flags.
 */
package ru.obmenia.scales.service.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.obmenia.scales.service.R;

public class FragmentVisionAiAnalyticaBindingImpl extends FragmentVisionAiAnalyticaBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must match the indexes the private constructor reads. For example,
        // tv_header_code goes to slot 10, which becomes the tvHeaderCode argument.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView, 1);
        sViewsWithIds.put(R.id.tv_it_was, 2);
        sViewsWithIds.put(R.id.textView4, 3);
        sViewsWithIds.put(R.id.tv_it_became, 4);
        sViewsWithIds.put(R.id.vertical_separator, 5);
        sViewsWithIds.put(R.id.tv_it_added_title, 6);
        sViewsWithIds.put(R.id.tv_it_deleted_title, 7);
        sViewsWithIds.put(R.id.tv_added, 8);
        sViewsWithIds.put(R.id.tv_deleted, 9);
        sViewsWithIds.put(R.id.tv_header_code, 10);
        sViewsWithIds.put(R.id.tv_header_was, 11);
        sViewsWithIds.put(R.id.tv_header_became, 12);
        sViewsWithIds.put(R.id.rv_backup_analytic_product_items, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentVisionAiAnalyticaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the array length: slot 0 for the root plus the 13 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentVisionAiAnalyticaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count, which agrees with onFieldChange reporting no changes.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.FrameLayout) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag the inflater left on the root before setRootTag records this binding on
        // the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and asks for a first pass of executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes hasPendingBindings return true until executeBindings
                // resets the flags.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock as the writes, so the check sees the latest flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 9 is routed to setViewModel. Any other id returns false and changes
        // nothing, and a value of the wrong type makes the cast throw ClassCastException.
        if (9 == variableId) {
            setViewModel((ru.obmenia.scales.service.ui.settings.main.prediction.visionAI.backupAnalytica.VisionAIBackupAnalyticaViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ru.obmenia.scales.service.ui.settings.main.prediction.visionAI.backupAnalytica.VisionAIBackupAnalyticaViewModel ViewModel) {
        // Stores the model only; it sets no dirty flag and requests no rebind.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears every flag; no view values depend on the model, so nothing else is applied.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

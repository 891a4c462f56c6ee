/*
 * Builds the dialog's binding by finding all eleven views in one pass over the inflated tree and
 * handing them to the base constructor. Nothing is bound afterwards: the dirty flag is set once
 * and cleared by the first pass.
 */
package ru.obmenia.scales.service.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.obmenia.scales.service.R;

public class FragmentCopyScenariosDialogBindingImpl extends FragmentCopyScenariosDialogBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_dialog_title, 1);
        sViewsWithIds.put(R.id.ll_scenarios_name_block, 2);
        sViewsWithIds.put(R.id.text_inputlayout_scenarios_name, 3);
        sViewsWithIds.put(R.id.et_scenarioName, 4);
        sViewsWithIds.put(R.id.ll_scenarios_folder_name_block, 5);
        sViewsWithIds.put(R.id.tv_scenarios_file_name_title, 6);
        sViewsWithIds.put(R.id.text_inputlayout_scenarios_file_name, 7);
        sViewsWithIds.put(R.id.et_scenarioFileName, 8);
        sViewsWithIds.put(R.id.button_close_dialog, 9);
        // Ids 1 to 10 cover every child and index 0 is the root card, so mapBindings needs eleven
        // slots.
        sViewsWithIds.put(R.id.button_copy, 10);
    }

    public FragmentCopyScenariosDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentCopyScenariosDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order differs from the constructor's parameter order, so each cast picks its
        // view by index; for example, the copy button comes from slot 10 and the file-name field
        // from slot 8.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        // The root card is the one view not found by id, and its tag is cleared once mapping is
        // done.
        this.tagCard.setTag(null);
        setRootTag(root);
        // Sets one pending bit, so the binding reports pending work until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Accepts any id without storing it, since this binding has no variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observer slots, nothing ever requests a rebind from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The pass only resets the flags.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}

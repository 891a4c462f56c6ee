/*
 * Concrete binding that finds the layout's 14 views by id in one pass, passes them to the abstract
 * parent, and tracks dirty flags under the instance lock. The viewModel variable is stored, but
 * setViewModel neither marks a flag nor requests a rebind, and executeBindings only clears the
 * flags. As a result, no view is updated from the model here. invalidateAll sets a flag and
 * schedules a rebind, and hasPendingBindings reports whether any flag remains set.
 */
package ru.obmenia.scales.service.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.obmenia.scales.service.R;

public class FragmentRalbevioAnalyticaBindingImpl extends FragmentRalbevioAnalyticaBinding {

    /**
     * The layout includes no other layouts, so mapBindings receives null for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is the root and slots 1 to 13
     * are listed below, giving the 14 slots passed to mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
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

    public FragmentRalbevioAnalyticaBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and puts each view found in sViewsWithIds into
        // its numbered slot of a 14-element array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentRalbevioAnalyticaBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not slot order. For example,
        // bindings[13] becomes rvBackupAnalyticProductItems. The 0 means no observable fields are
        // tracked.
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
        // Clears the root's plain tag before setRootTag links this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets flag 1 (0x2L), replacing the all-ones field initializer; per the mapping
                // below, flag 1 stands for null, not viewModel.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // After construction the flags are 0x2, so this returns true until executeBindings
            // resets them to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 7 is the id this binding accepts for the view model; any other id returns false and
        // changes nothing.
        if (7 == variableId) {
            setViewModel((ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio.backupAnalytica.RalbeVioBackupAnalyticaViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ru.obmenia.scales.service.ui.settings.main.prediction.ralbevio.backupAnalytica.RalbeVioBackupAnalyticaViewModel ViewModel) {
        // No flag is set and no rebind is requested, so assigning a new model refreshes no view.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero tracked fields there is nothing to react to, so no change ever causes a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole pass: no view is written from the model.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}

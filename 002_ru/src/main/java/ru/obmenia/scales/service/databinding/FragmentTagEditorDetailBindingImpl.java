/*
 * Builds the concrete binding for fragment_tag_editor_detail. mapBindings walks the root once and
 * fills a twelve-slot array using the id table, and the private constructor casts each slot into
 * the matching parent field. Slot 0 is the root CardView, which doubles as the tagCard field. The
 * layout has no variables, so the only dirty state is one flag, set on construction or
 * invalidation and cleared by executeBindings.
 */
package ru.obmenia.scales.service.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.obmenia.scales.service.R;

public class FragmentTagEditorDetailBindingImpl extends FragmentTagEditorDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 11 come from view ids; slot 0 is always the root, so it has no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout, 1);
        sViewsWithIds.put(R.id.tv_tag_name_header, 2);
        sViewsWithIds.put(R.id.text_inputlayout_tagname, 3);
        sViewsWithIds.put(R.id.et_tagName, 4);
        sViewsWithIds.put(R.id.tv_tag_font_header, 5);
        sViewsWithIds.put(R.id.spinner_tag_font, 6);
        sViewsWithIds.put(R.id.spinner_arrow, 7);
        sViewsWithIds.put(R.id.tv_tag_linespace_header, 8);
        sViewsWithIds.put(R.id.text_inputlayout_taglinespace, 9);
        sViewsWithIds.put(R.id.et_tag_linespace, 10);
        sViewsWithIds.put(R.id.button_save_tag, 11);
    }

    public FragmentTagEditorDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 12 is the highest slot plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentTagEditorDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each bindings index must agree with the table above. For example, et_tagName maps to 4
        // and is passed as the etTagName argument, while et_tag_linespace maps to 10.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.Spinner) bindings[6]
            , (androidx.cardview.widget.CardView) bindings[0]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            );
        // The root's marker tag is cleared before setRootTag stores this binding on the root view
        // for later bind lookups.
        this.tagCard.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks flag 0 under the lock; requestRebind schedules the pass instead of running
                // it now.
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
        // With no layout variables, any id is accepted and ignored, and the result is always true.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so this never reports a change.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view receives bound values, so a pass only resets the flag, which makes
            // hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
        flag mapping end*/
}

/*
 * Concrete binding for fragment_scenarios_editor. A static table maps each view id in the layout
 * to a slot index. The public constructor has the base class walk the view tree and fill an array
 * of 41 slots, and the private constructor hands those slots to the parent's fields. Slot 0 is the
 * root ConstraintLayout; slots 1 to 40 are the views with ids. No layout expression reads the view
 * model, so the dirty-flag cycle of invalidateAll, requestRebind and executeBindings only clears
 * flags and never touches a view.
 */
package ru.obmenia.scales.service.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import ru.obmenia.scales.service.R;

/**
 * One long field, mDirtyFlags, is shared between the rebind pass and any caller of invalidateAll
 * or hasPendingBindings. After construction, every read and write of it is done while holding the
 * lock on this object.
 */
public class FragmentScenariosEditorBindingImpl extends FragmentScenariosEditorBinding  {

    /**
     * Null because the layout pulls in no other binding layouts, so mapBindings has no nested
     * bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each R.id value to its slot in the bindings array. Apart from the root at slot 0, only
     * views listed here get a slot.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers are independent of the parent's alphabetical parameter order. For example,
        // btn_download_scenarios is slot 5 and btn_delete_scenarios is slot 6, yet the constructor
        // passes bindings[6] first because btnDeleteScenarios sorts before btnDownloadScenarios.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scenario_selector_layout, 1);
        sViewsWithIds.put(R.id.spinner_scenarios, 2);
        sViewsWithIds.put(R.id.action_buttons_layout, 3);
        sViewsWithIds.put(R.id.btn_copy_scenarios, 4);
        sViewsWithIds.put(R.id.btn_download_scenarios, 5);
        sViewsWithIds.put(R.id.btn_delete_scenarios, 6);
        sViewsWithIds.put(R.id.content_scroll, 7);
        sViewsWithIds.put(R.id.tv_settings_block_title, 8);
        sViewsWithIds.put(R.id.tv_scenarios_editable, 9);
        sViewsWithIds.put(R.id.text_inputlayout_scenarios_name, 10);
        sViewsWithIds.put(R.id.et_scenarioName, 11);
        sViewsWithIds.put(R.id.text_inputlayout_default_timeout, 12);
        sViewsWithIds.put(R.id.et_default_timeout, 13);
        sViewsWithIds.put(R.id.text_inputlayout_placeholder_path, 14);
        sViewsWithIds.put(R.id.et_placeholder_path, 15);
        sViewsWithIds.put(R.id.sw_service_buttons, 16);
        sViewsWithIds.put(R.id.sw_disabled_label_param_in_product_card, 17);
        sViewsWithIds.put(R.id.sw_disabled_discount_label_param_in_product_card, 18);
        sViewsWithIds.put(R.id.text_inputlayout_product_label_number, 19);
        sViewsWithIds.put(R.id.et_product_label_number, 20);
        sViewsWithIds.put(R.id.text_inputlayout_discount_product_label_number, 21);
        sViewsWithIds.put(R.id.et_discount_product_label_number, 22);
        sViewsWithIds.put(R.id.text_inputlayout_total_label_number, 23);
        sViewsWithIds.put(R.id.et_total_label_number, 24);
        sViewsWithIds.put(R.id.text_inputlayout_cart_item_label_number, 25);
        sViewsWithIds.put(R.id.et_cart_item_label_number, 26);
        sViewsWithIds.put(R.id.text_inputlayout_total_cart_label_number, 27);
        sViewsWithIds.put(R.id.et_total_cart_label_number, 28);
        sViewsWithIds.put(R.id.ll_keyboard_languages, 29);
        sViewsWithIds.put(R.id.sw_ui_language_switching_enabled, 30);
        sViewsWithIds.put(R.id.sw_auto_reset_ui_language_to_system, 31);
        sViewsWithIds.put(R.id.tv_custom_params_title, 32);
        sViewsWithIds.put(R.id.ll_custom_params, 33);
        sViewsWithIds.put(R.id.tv_theme_colors_title, 34);
        sViewsWithIds.put(R.id.ll_theme_colors, 35);
        sViewsWithIds.put(R.id.ll_color_items, 36);
        sViewsWithIds.put(R.id.tv_theme_dimensions_title, 37);
        sViewsWithIds.put(R.id.ll_theme_dimensions, 38);
        sViewsWithIds.put(R.id.content_group, 39);
        // progress_loading takes the highest slot, 40, so the array needs 40 + 1 = 41 entries once
        // slot 0 for the root is counted.
        sViewsWithIds.put(R.id.progress_loading, 40);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FragmentScenariosEditorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 41 passed to mapBindings must be at least the highest slot in the table plus one. A
        // new id added to the table needs this count raised to match.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    private FragmentScenariosEditorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class there are no observable fields to watch, which matches
        // onFieldChange always returning false. Each cast then picks the slot whose id matches the
        // parent field: contentGroup comes from slot 39 and etScenarioName from slot 11.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[6]
            , (android.widget.ImageButton) bindings[5]
            , (androidx.constraintlayout.widget.Group) bindings[39]
            , (android.widget.ScrollView) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[26]
            , (com.google.android.material.textfield.TextInputEditText) bindings[13]
            , (com.google.android.material.textfield.TextInputEditText) bindings[22]
            , (com.google.android.material.textfield.TextInputEditText) bindings[15]
            , (com.google.android.material.textfield.TextInputEditText) bindings[20]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (com.google.android.material.textfield.TextInputEditText) bindings[28]
            , (com.google.android.material.textfield.TextInputEditText) bindings[24]
            , (android.widget.LinearLayout) bindings[36]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[29]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.ImageView) bindings[40]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.Spinner) bindings[2]
            , (androidx.appcompat.widget.SwitchCompat) bindings[31]
            , (androidx.appcompat.widget.SwitchCompat) bindings[18]
            , (androidx.appcompat.widget.SwitchCompat) bindings[17]
            , (androidx.appcompat.widget.SwitchCompat) bindings[16]
            , (androidx.appcompat.widget.SwitchCompat) bindings[30]
            , (com.google.android.material.textfield.TextInputLayout) bindings[25]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[21]
            , (com.google.android.material.textfield.TextInputLayout) bindings[14]
            , (com.google.android.material.textfield.TextInputLayout) bindings[19]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[27]
            , (com.google.android.material.textfield.TextInputLayout) bindings[23]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[37]
            );
        // The root is kept here because the parent has no field for it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the plain tag that inflation left on the root; the binding itself is stored on
        // the root separately by setRootTag.
        this.mboundView0.setTag(null);
        // Storing the binding on the root lets a later DataBindingUtil.getBinding or bind call on
        // the same view return this instance.
        setRootTag(root);
        // Marks the binding dirty and schedules a first pass, so hasPendingBindings reports true
        // until executeBindings runs.
        invalidateAll();
    }

    /**
     * The flag value only has to be non-zero for hasPendingBindings to report pending work;
     * executeBindings later resets it to 0.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The field starts as all ones, so hasPendingBindings also reports pending work
                // for a binding checked before this assignment.
                mDirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings for a later pass instead of running it at once.
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit is set. The lock keeps this read consistent with
     * writes from invalidateAll and executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Lets generic code set variables by id. Only id 9 is recognised and cast to the view model,
     * so an object of another type under that id throws ClassCastException. Any other id returns
     * false and stores nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (9 == variableId) {
            setViewModel((ru.obmenia.scales.service.ui.settings.main.interface_.editorScenarios.ScenariosEditorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference. executeBindings reads no model value, so no dirty bit is set and
     * no rebind is requested here.
     */
    @Override
    public void setViewModel(@Nullable ru.obmenia.scales.service.ui.settings.main.interface_.editorScenarios.ScenariosEditorViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    /**
     * Always false because the constructor registered zero observable fields, so no field change
     * can require a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Runs on the rebind pass. With no expressions to evaluate, it only resets the dirty flags,
     * after which hasPendingBindings returns false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

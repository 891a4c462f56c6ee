/*
 * Declares the data-binding holder for the fragment_backup layout: five views plus two bindable
 * variables, a BackupViewModel and a BackupData. Setting the variables is left to a subclass,
 * which turns them into view updates; the getters here return the last value stored. The static
 * inflate and bind overloads pass the layout id to ViewDataBinding and use DataBindingUtil's
 * default component when none is given. The deprecated overloads take the component as a plain
 * Object.
 */
package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ru.obmenia.scales.service.R;
import ru.obmenia.scales.service.ui.settings.items.details.data.BackupData;
import ru.obmenia.scales.service.ui.settings.items.details.view.SettingChooseContainer;
import ru.obmenia.scales.service.ui.settings.main.common.backup.BackupViewModel;

public abstract class FragmentBackupBinding extends ViewDataBinding {
    @NonNull
    public final TextView definition;

    @NonNull
    public final LinearLayout definitionGroup;

    @NonNull
    public final TextView header;

    @NonNull
    public final SettingChooseContainer radioGroup;

    @NonNull
    public final View separator;

    /**
     * The subclass's setViewModel writes this field; it stays null until then.
     */
    @Bindable
    protected BackupViewModel mViewModel;

    /**
     * setData in the subclass writes this field; it stays null until then, and getData returns it
     * unchanged.
     */
    @Bindable
    protected BackupData mData;

    /**
     * _localFieldCount tells ViewDataBinding how many observable objects the binding can register
     * listeners on; the views arrive in this parameter order from the subclass.
     */
    protected FragmentBackupBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView definition, LinearLayout definitionGroup, TextView header,
        SettingChooseContainer radioGroup, View separator) {
        super(_bindingComponent, _root, _localFieldCount);
        this.definition = definition;
        this.definitionGroup = definitionGroup;
        this.header = header;
        this.radioGroup = radioGroup;
        this.separator = separator;
    }

    public abstract void setViewModel(@Nullable BackupViewModel viewModel);

    @Nullable
    public BackupViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Implemented by the subclass; the one shown also registers the object for change callbacks
     * and requests a rebind.
     */
    public abstract void setData(@Nullable BackupData data);

    @Nullable
    public BackupData getData() {
        return mData;
    }

    @NonNull
    public static FragmentBackupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static FragmentBackupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // inflateInternal inflates R.layout.fragment_backup and creates the binding for that
        // layout, hence the cast to this type.
        return (FragmentBackupBinding)ViewDataBinding.<FragmentBackupBinding>inflateInternal(inflater, R.layout.fragment_backup, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentBackupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static FragmentBackupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller must add the root view
        // itself.
        return (FragmentBackupBinding)ViewDataBinding.<FragmentBackupBinding>inflateInternal(inflater, R.layout.fragment_backup, null, false, bindingComponent);
    }

    @NonNull
    public static FragmentBackupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static FragmentBackupBinding bind(@NonNull View view,
            @Nullable Object bindingComponent) {
        // Wraps a view tree already inflated from fragment_backup; the layout id selects which
        // binding is created.
        return (FragmentBackupBinding)bind(bindingComponent, view, R.layout.fragment_backup);
    }
}

package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import ru.obmenia.scales.service.R;

/** The views of fragment_settings.xml that code reaches, bound by FragmentSettingsBindingImpl. */
public abstract class FragmentSettingsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView mixedSettingsList;

  protected FragmentSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView mixedSettingsList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mixedSettingsList = mixedSettingsList;
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentSettingsBinding>inflateInternal(inflater, R.layout.fragment_settings, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSettingsBinding bind(@NonNull View view) {
    return (FragmentSettingsBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_settings);
  }
}

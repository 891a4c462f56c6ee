package ru.obmenia.scales.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import ru.obmenia.scales.service.R;

/** The views of fragment_seek_bar.xml that code reaches, bound by FragmentSeekBarBindingImpl. */
public abstract class FragmentSeekBarBinding extends ViewDataBinding {
  @NonNull
  public final TextView definition;

  @NonNull
  public final SeekBar seekBar;

  protected FragmentSeekBarBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView definition, SeekBar seekBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.definition = definition;
    this.seekBar = seekBar;
  }

  @NonNull
  public static FragmentSeekBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentSeekBarBinding>inflateInternal(inflater, R.layout.fragment_seek_bar, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSeekBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSeekBarBinding bind(@NonNull View view) {
    return (FragmentSeekBarBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_seek_bar);
  }
}

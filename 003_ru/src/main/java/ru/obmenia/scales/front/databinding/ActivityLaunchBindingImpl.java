package ru.obmenia.scales.front.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import ru.obmenia.scales.front.R;

/**
 * Binding of activity_launch: the layout binds no variables, so it only holds the views.
 */
public class ActivityLaunchBindingImpl extends ActivityLaunchBinding {

  public ActivityLaunchBindingImpl(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0,
        root.findViewById(R.id.appCompatImageView),
        root.findViewById(R.id.btnOpenServiceSettings),
        root.findViewById(R.id.btnRestartApp),
        root.findViewById(R.id.softwareIdentificationName),
        root.findViewById(R.id.textInfo),
        root.findViewById(R.id.tvStatusMessages));
    root.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
  }
}

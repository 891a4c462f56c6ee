package ru.obmenia.scales.service.protocols.msp.handler.command.label;

import dagger.internal.Factory;

public final class HandlerCommandPrintableFieldsSet_Factory implements Factory<HandlerCommandPrintableFieldsSet> {
  @Override
  public HandlerCommandPrintableFieldsSet get() {
    return newInstance();
  }

  public static HandlerCommandPrintableFieldsSet_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HandlerCommandPrintableFieldsSet newInstance() {
    return new HandlerCommandPrintableFieldsSet();
  }

  private static final class InstanceHolder {
    private static final HandlerCommandPrintableFieldsSet_Factory INSTANCE = new HandlerCommandPrintableFieldsSet_Factory();
  }
}

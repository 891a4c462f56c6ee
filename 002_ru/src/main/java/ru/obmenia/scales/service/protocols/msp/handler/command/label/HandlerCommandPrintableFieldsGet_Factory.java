package ru.obmenia.scales.service.protocols.msp.handler.command.label;

import dagger.internal.Factory;

public final class HandlerCommandPrintableFieldsGet_Factory implements Factory<HandlerCommandPrintableFieldsGet> {
  @Override
  public HandlerCommandPrintableFieldsGet get() {
    return newInstance();
  }

  public static HandlerCommandPrintableFieldsGet_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HandlerCommandPrintableFieldsGet newInstance() {
    return new HandlerCommandPrintableFieldsGet();
  }

  private static final class InstanceHolder {
    private static final HandlerCommandPrintableFieldsGet_Factory INSTANCE = new HandlerCommandPrintableFieldsGet_Factory();
  }
}

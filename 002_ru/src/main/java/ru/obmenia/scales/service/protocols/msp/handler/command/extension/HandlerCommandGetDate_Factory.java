package ru.obmenia.scales.service.protocols.msp.handler.command.extension;

import dagger.internal.Factory;

public final class HandlerCommandGetDate_Factory implements Factory<HandlerCommandGetDate> {
  @Override
  public HandlerCommandGetDate get() {
    return newInstance();
  }

  public static HandlerCommandGetDate_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HandlerCommandGetDate newInstance() {
    return new HandlerCommandGetDate();
  }

  private static final class InstanceHolder {
    private static final HandlerCommandGetDate_Factory INSTANCE = new HandlerCommandGetDate_Factory();
  }
}

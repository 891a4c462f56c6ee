package ru.obmenia.scales.service.protocols.msp.handler.command.extension;

import dagger.internal.Factory;

public final class HandlerCommandGetTime_Factory implements Factory<HandlerCommandGetTime> {
  @Override
  public HandlerCommandGetTime get() {
    return newInstance();
  }

  public static HandlerCommandGetTime_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HandlerCommandGetTime newInstance() {
    return new HandlerCommandGetTime();
  }

  private static final class InstanceHolder {
    private static final HandlerCommandGetTime_Factory INSTANCE = new HandlerCommandGetTime_Factory();
  }
}

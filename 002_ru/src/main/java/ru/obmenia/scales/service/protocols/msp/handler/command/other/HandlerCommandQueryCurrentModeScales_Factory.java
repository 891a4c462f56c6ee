package ru.obmenia.scales.service.protocols.msp.handler.command.other;

import dagger.internal.Factory;

public final class HandlerCommandQueryCurrentModeScales_Factory implements Factory<HandlerCommandQueryCurrentModeScales> {
  @Override
  public HandlerCommandQueryCurrentModeScales get() {
    return newInstance();
  }

  public static HandlerCommandQueryCurrentModeScales_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HandlerCommandQueryCurrentModeScales newInstance() {
    return new HandlerCommandQueryCurrentModeScales();
  }

  private static final class InstanceHolder {
    private static final HandlerCommandQueryCurrentModeScales_Factory INSTANCE = new HandlerCommandQueryCurrentModeScales_Factory();
  }
}

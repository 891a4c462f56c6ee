package ru.obmenia.scales.service.protocols.msp.handler.command.label;

import dagger.internal.Factory;

public final class HandlerCommandFieldUsingEan5Get_Factory implements Factory<HandlerCommandFieldUsingEan5Get> {
  @Override
  public HandlerCommandFieldUsingEan5Get get() {
    return newInstance();
  }

  public static HandlerCommandFieldUsingEan5Get_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HandlerCommandFieldUsingEan5Get newInstance() {
    return new HandlerCommandFieldUsingEan5Get();
  }

  private static final class InstanceHolder {
    private static final HandlerCommandFieldUsingEan5Get_Factory INSTANCE = new HandlerCommandFieldUsingEan5Get_Factory();
  }
}

package ru.obmenia.scales.service.protocols.msp.handler.command.label;

import dagger.internal.Factory;

public final class HandlerCommandCustomPositionImageGet_Factory implements Factory<HandlerCommandCustomPositionImageGet> {
  @Override
  public HandlerCommandCustomPositionImageGet get() {
    return newInstance();
  }

  public static HandlerCommandCustomPositionImageGet_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HandlerCommandCustomPositionImageGet newInstance() {
    return new HandlerCommandCustomPositionImageGet();
  }

  private static final class InstanceHolder {
    private static final HandlerCommandCustomPositionImageGet_Factory INSTANCE = new HandlerCommandCustomPositionImageGet_Factory();
  }
}

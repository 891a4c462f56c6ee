package ru.obmenia.scales.service.protocols.msp.handler.command.label;

import dagger.internal.Factory;

public final class HandlerCommandCustomPositionImageSet_Factory implements Factory<HandlerCommandCustomPositionImageSet> {
  @Override
  public HandlerCommandCustomPositionImageSet get() {
    return newInstance();
  }

  public static HandlerCommandCustomPositionImageSet_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HandlerCommandCustomPositionImageSet newInstance() {
    return new HandlerCommandCustomPositionImageSet();
  }

  private static final class InstanceHolder {
    private static final HandlerCommandCustomPositionImageSet_Factory INSTANCE = new HandlerCommandCustomPositionImageSet_Factory();
  }
}

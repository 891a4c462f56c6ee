package ru.obmenia.scales.service.monitoring.tasks.procedureHandlers;

import dagger.internal.Factory;

public final class TestMonitoringTaskHandler_Factory implements Factory<TestMonitoringTaskHandler> {
  @Override
  public TestMonitoringTaskHandler get() {
    return newInstance();
  }

  public static TestMonitoringTaskHandler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TestMonitoringTaskHandler newInstance() {
    return new TestMonitoringTaskHandler();
  }

  private static final class InstanceHolder {
    private static final TestMonitoringTaskHandler_Factory INSTANCE = new TestMonitoringTaskHandler_Factory();
  }
}

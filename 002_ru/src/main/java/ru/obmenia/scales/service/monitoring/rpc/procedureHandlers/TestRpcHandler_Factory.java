/*
 * Creates TestRpcHandler objects, which take no dependencies; create() hands out one shared
 * factory, while get() builds a new handler on each call.
 */
package ru.obmenia.scales.service.monitoring.rpc.procedureHandlers;

import dagger.internal.Factory;

public final class TestRpcHandler_Factory implements Factory<TestRpcHandler> {
  @Override
  public TestRpcHandler get() {
    return newInstance();
  }

  public static TestRpcHandler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TestRpcHandler newInstance() {
    return new TestRpcHandler();
  }

  /**
   * This class is loaded on first use of INSTANCE, so the shared factory is built lazily and only
   * once.
   */
  private static final class InstanceHolder {
    private static final TestRpcHandler_Factory INSTANCE = new TestRpcHandler_Factory();
  }
}

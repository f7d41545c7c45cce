package com.linkedin.audiencenetwork.core.internal.telemetry;

import a8.a_2;

import com.linkedin.audiencenetwork.core.CoreService;
import com.linkedin.audiencenetwork.core.exceptionhandler.LiUncaughtExceptionHandler;
import com.linkedin.audiencenetwork.core.logging.Logger;
import com.linkedin.audiencenetwork.core.networking.NetworkService;

import kotlin.coroutines.CoroutineContext;

import z7.c_2;

/**
 * Builds a TelemetryServiceImpl from six held objects. Every get() call creates a new instance.
 */
public final class TelemetryServiceImpl_Factory implements c_2 {
  private final a_2 loggerProvider;

  private final a_2 coreServiceProvider;

  private final a_2 networkServiceProvider;

  private final a_2 liUncaughtExceptionHandlerProvider;

  private final a_2 ioCoroutineContextProvider;

  private final a_2 lanSdkDataProvider;

  public TelemetryServiceImpl_Factory(a_2 loggerProvider,
      a_2 coreServiceProvider, a_2 networkServiceProvider,
      a_2 liUncaughtExceptionHandlerProvider,
      a_2 ioCoroutineContextProvider,
      a_2 lanSdkDataProvider) {
    this.loggerProvider = loggerProvider;
    this.coreServiceProvider = coreServiceProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.liUncaughtExceptionHandlerProvider = liUncaughtExceptionHandlerProvider;
    this.ioCoroutineContextProvider = ioCoroutineContextProvider;
    this.lanSdkDataProvider = lanSdkDataProvider;
  }

  @Override
  public TelemetryServiceImpl get() {
    // Five dependencies are fetched and cast here. lanSdkDataProvider is passed on as the holder
    // itself, not its get() result, so no value is fetched from it at this point.
    return newInstance((Logger) loggerProvider.get(), (CoreService) coreServiceProvider.get(), (NetworkService) networkServiceProvider.get(), (LiUncaughtExceptionHandler) liUncaughtExceptionHandlerProvider.get(), (CoroutineContext) ioCoroutineContextProvider.get(), lanSdkDataProvider);
  }

  public static TelemetryServiceImpl_Factory create(a_2 loggerProvider,
      a_2 coreServiceProvider, a_2 networkServiceProvider,
      a_2 liUncaughtExceptionHandlerProvider,
      a_2 ioCoroutineContextProvider,
      a_2 lanSdkDataProvider) {
    return new TelemetryServiceImpl_Factory(loggerProvider, coreServiceProvider, networkServiceProvider, liUncaughtExceptionHandlerProvider, ioCoroutineContextProvider, lanSdkDataProvider);
  }

  /**
   * lanSdkData is the a_2 holder, not a fetched value. Keep this signature in step with get()
   * above, which skips both the fetch and the cast for this one argument.
   */
  public static TelemetryServiceImpl newInstance(Logger logger, CoreService coreService,
      NetworkService networkService, LiUncaughtExceptionHandler liUncaughtExceptionHandler,
      CoroutineContext ioCoroutineContext, a_2 lanSdkData) {
    return new TelemetryServiceImpl(logger, coreService, networkService, liUncaughtExceptionHandler, ioCoroutineContext, lanSdkData);
  }
}

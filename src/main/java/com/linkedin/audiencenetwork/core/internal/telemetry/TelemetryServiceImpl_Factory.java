/*
 * Builds TelemetryServiceImpl objects for Dagger from six stored providers. Each get() call
 * resolves the logger, core service, network service, exception handler and I/O coroutine context
 * from their providers. It passes them, together with the lanSdkData provider itself, to
 * newInstance, which runs the service's constructor. create() is a static twin of the constructor,
 * and newInstance can be called directly when the values are already at hand.
 */
package com.linkedin.audiencenetwork.core.internal.telemetry;

import javax.inject.Provider;

import com.linkedin.audiencenetwork.core.CoreService;
import com.linkedin.audiencenetwork.core.exceptionhandler.LiUncaughtExceptionHandler;
import com.linkedin.audiencenetwork.core.logging.Logger;
import com.linkedin.audiencenetwork.core.networking.NetworkService;

import kotlin.coroutines.CoroutineContext;

import dagger.internal.Factory;

public final class TelemetryServiceImpl_Factory implements Factory {
  private final Provider loggerProvider;

  private final Provider coreServiceProvider;

  private final Provider networkServiceProvider;

  private final Provider liUncaughtExceptionHandlerProvider;

  private final Provider ioCoroutineContextProvider;

  /**
   * Never read in this class; the same Provider object is handed to every TelemetryServiceImpl
   * this factory builds.
   */
  private final Provider lanSdkDataProvider;

  public TelemetryServiceImpl_Factory(Provider loggerProvider,
      Provider coreServiceProvider, Provider networkServiceProvider,
      Provider liUncaughtExceptionHandlerProvider,
      Provider ioCoroutineContextProvider,
      Provider lanSdkDataProvider) {
    this.loggerProvider = loggerProvider;
    this.coreServiceProvider = coreServiceProvider;
    this.networkServiceProvider = networkServiceProvider;
    this.liUncaughtExceptionHandlerProvider = liUncaughtExceptionHandlerProvider;
    this.ioCoroutineContextProvider = ioCoroutineContextProvider;
    this.lanSdkDataProvider = lanSdkDataProvider;
  }

  @Override
  public TelemetryServiceImpl get() {
    // The five other providers are asked again on every get() call, so whether objects are shared
    // between instances depends on how those providers are scoped, not on this factory.
    return newInstance((Logger) loggerProvider.get(), (CoreService) coreServiceProvider.get(), (NetworkService) networkServiceProvider.get(), (LiUncaughtExceptionHandler) liUncaughtExceptionHandlerProvider.get(), (CoroutineContext) ioCoroutineContextProvider.get(), lanSdkDataProvider);
  }

  public static TelemetryServiceImpl_Factory create(Provider loggerProvider,
      Provider coreServiceProvider, Provider networkServiceProvider,
      Provider liUncaughtExceptionHandlerProvider,
      Provider ioCoroutineContextProvider,
      Provider lanSdkDataProvider) {
    // All six parameters share the raw Provider type, so passing two of them in the wrong order
    // still compiles. It only fails later, as a ClassCastException at the casts in get().
    return new TelemetryServiceImpl_Factory(loggerProvider, coreServiceProvider, networkServiceProvider, liUncaughtExceptionHandlerProvider, ioCoroutineContextProvider, lanSdkDataProvider);
  }

  /**
   * lanSdkData is the Provider holder, not a fetched value. Keep this signature in step with get()
   * above, which skips both the fetch and the cast for this one argument.
   */
  public static TelemetryServiceImpl newInstance(Logger logger, CoreService coreService,
      NetworkService networkService, LiUncaughtExceptionHandler liUncaughtExceptionHandler,
      CoroutineContext ioCoroutineContext, Provider lanSdkData) {
    return new TelemetryServiceImpl(logger, coreService, networkService, liUncaughtExceptionHandler, ioCoroutineContext, lanSdkData);
  }
}

/*
 * Builds TrackingServiceImpl objects for Dagger. Three providers are stored at construction, and
 * each get() call fetches the network service, I/O coroutine context and exception handler from
 * them. It passes those values to newInstance, which runs the constructor. create() is the static
 * way to make the factory, and newInstance builds a service directly from plain values.
 */
package com.linkedin.audiencenetwork.core.internal.tracking;

import javax.inject.Provider;

import com.linkedin.audiencenetwork.core.exceptionhandler.LiUncaughtExceptionHandler;
import com.linkedin.audiencenetwork.core.networking.NetworkService;

import kotlin.coroutines.CoroutineContext;

import dagger.internal.Factory;

public final class TrackingServiceImpl_Factory implements Factory {
  private final Provider networkServiceProvider;

  private final Provider ioCoroutineContextProvider;

  private final Provider liUncaughtExceptionHandlerProvider;

  public TrackingServiceImpl_Factory(Provider networkServiceProvider,
      Provider ioCoroutineContextProvider,
      Provider liUncaughtExceptionHandlerProvider) {
    this.networkServiceProvider = networkServiceProvider;
    this.ioCoroutineContextProvider = ioCoroutineContextProvider;
    this.liUncaughtExceptionHandlerProvider = liUncaughtExceptionHandlerProvider;
  }

  @Override
  public TrackingServiceImpl get() {
    // The providers are held as raw types, so one that yields the wrong type fails only here, as a
    // ClassCastException at the cast, not at compile time.
    return newInstance((NetworkService) networkServiceProvider.get(), (CoroutineContext) ioCoroutineContextProvider.get(), (LiUncaughtExceptionHandler) liUncaughtExceptionHandlerProvider.get());
  }

  public static TrackingServiceImpl_Factory create(Provider networkServiceProvider,
      Provider ioCoroutineContextProvider,
      Provider liUncaughtExceptionHandlerProvider) {
    return new TrackingServiceImpl_Factory(networkServiceProvider, ioCoroutineContextProvider, liUncaughtExceptionHandlerProvider);
  }

  public static TrackingServiceImpl newInstance(NetworkService networkService,
      CoroutineContext ioCoroutineContext,
      LiUncaughtExceptionHandler liUncaughtExceptionHandler) {
    return new TrackingServiceImpl(networkService, ioCoroutineContext, liUncaughtExceptionHandler);
  }
}

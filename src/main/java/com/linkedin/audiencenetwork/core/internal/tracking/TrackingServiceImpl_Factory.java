package com.linkedin.audiencenetwork.core.internal.tracking;

import a8.a_2;

import com.linkedin.audiencenetwork.core.exceptionhandler.LiUncaughtExceptionHandler;
import com.linkedin.audiencenetwork.core.networking.NetworkService;

import kotlin.coroutines.CoroutineContext;

import z7.c_2;

/**
 * Builds a TrackingServiceImpl from three held objects. Every get() call creates a new instance.
 */
public final class TrackingServiceImpl_Factory implements c_2 {
  private final a_2 networkServiceProvider;

  private final a_2 ioCoroutineContextProvider;

  private final a_2 liUncaughtExceptionHandlerProvider;

  public TrackingServiceImpl_Factory(a_2 networkServiceProvider,
      a_2 ioCoroutineContextProvider,
      a_2 liUncaughtExceptionHandlerProvider) {
    this.networkServiceProvider = networkServiceProvider;
    this.ioCoroutineContextProvider = ioCoroutineContextProvider;
    this.liUncaughtExceptionHandlerProvider = liUncaughtExceptionHandlerProvider;
  }

  @Override
  public TrackingServiceImpl get() {
    // The argument order must match newInstance: network service, coroutine context, then
    // exception handler. A mismatched type fails with ClassCastException on this call, not when
    // the factory is created.
    return newInstance((NetworkService) networkServiceProvider.get(), (CoroutineContext) ioCoroutineContextProvider.get(), (LiUncaughtExceptionHandler) liUncaughtExceptionHandlerProvider.get());
  }

  public static TrackingServiceImpl_Factory create(a_2 networkServiceProvider,
      a_2 ioCoroutineContextProvider,
      a_2 liUncaughtExceptionHandlerProvider) {
    return new TrackingServiceImpl_Factory(networkServiceProvider, ioCoroutineContextProvider, liUncaughtExceptionHandlerProvider);
  }

  public static TrackingServiceImpl newInstance(NetworkService networkService,
      CoroutineContext ioCoroutineContext,
      LiUncaughtExceptionHandler liUncaughtExceptionHandler) {
    return new TrackingServiceImpl(networkService, ioCoroutineContext, liUncaughtExceptionHandler);
  }
}

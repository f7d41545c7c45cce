/*
 * Builds LiUncaughtExceptionHandlerImpl objects for Dagger. The constructor or create() stores
 * three providers, and each get() call reads the context, logger and crash-handling flag from
 * them. It hands those values to newInstance, which calls the handler's constructor. newInstance
 * can also be called directly with plain values, skipping the providers.
 */
package com.linkedin.audiencenetwork.core.internal.exceptionhandler;

import javax.inject.Provider;

import android.content.Context;

import com.linkedin.audiencenetwork.core.logging.Logger;

import dagger.internal.Factory;

public final class LiUncaughtExceptionHandlerImpl_Factory implements Factory {
  private final Provider appContextProvider;

  private final Provider loggerProvider;

  private final Provider handleSdkCrashesGracefullyProvider;

  public LiUncaughtExceptionHandlerImpl_Factory(Provider appContextProvider,
      Provider loggerProvider, Provider handleSdkCrashesGracefullyProvider) {
    this.appContextProvider = appContextProvider;
    this.loggerProvider = loggerProvider;
    this.handleSdkCrashesGracefullyProvider = handleSdkCrashesGracefullyProvider;
  }

  @Override
  public LiUncaughtExceptionHandlerImpl get() {
    // The Boolean read from the provider is unboxed into newInstance's boolean parameter, so a
    // null from that provider throws NullPointerException here.
    return newInstance((Context) appContextProvider.get(), (Logger) loggerProvider.get(), (Boolean) handleSdkCrashesGracefullyProvider.get());
  }

  public static LiUncaughtExceptionHandlerImpl_Factory create(
      Provider appContextProvider, Provider loggerProvider,
      Provider handleSdkCrashesGracefullyProvider) {
    return new LiUncaughtExceptionHandlerImpl_Factory(appContextProvider, loggerProvider, handleSdkCrashesGracefullyProvider);
  }

  public static LiUncaughtExceptionHandlerImpl newInstance(Context context, Logger logger,
      boolean handleSdkCrashesGracefully) {
    return new LiUncaughtExceptionHandlerImpl(context, logger, handleSdkCrashesGracefully);
  }
}

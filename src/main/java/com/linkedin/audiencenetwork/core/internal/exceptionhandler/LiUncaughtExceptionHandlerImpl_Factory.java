package com.linkedin.audiencenetwork.core.internal.exceptionhandler;

import a8.a_2;

import android.content.Context;

import com.linkedin.audiencenetwork.core.logging.Logger;

import z7.c_2;

/**
 * Builds a LiUncaughtExceptionHandlerImpl from three held objects. Every get() call creates a new
 * instance rather than reusing one.
 */
public final class LiUncaughtExceptionHandlerImpl_Factory implements c_2 {
  private final a_2 appContextProvider;

  private final a_2 loggerProvider;

  private final a_2 handleSdkCrashesGracefullyProvider;

  public LiUncaughtExceptionHandlerImpl_Factory(a_2 appContextProvider,
      a_2 loggerProvider, a_2 handleSdkCrashesGracefullyProvider) {
    this.appContextProvider = appContextProvider;
    this.loggerProvider = loggerProvider;
    this.handleSdkCrashesGracefullyProvider = handleSdkCrashesGracefullyProvider;
  }

  @Override
  public LiUncaughtExceptionHandlerImpl get() {
    // The third value is cast to Boolean and then auto-unboxed into the boolean parameter. A null
    // from handleSdkCrashesGracefullyProvider therefore throws NullPointerException here.
    return newInstance((Context) appContextProvider.get(), (Logger) loggerProvider.get(), (Boolean) handleSdkCrashesGracefullyProvider.get());
  }

  public static LiUncaughtExceptionHandlerImpl_Factory create(
      a_2 appContextProvider, a_2 loggerProvider,
      a_2 handleSdkCrashesGracefullyProvider) {
    return new LiUncaughtExceptionHandlerImpl_Factory(appContextProvider, loggerProvider, handleSdkCrashesGracefullyProvider);
  }

  public static LiUncaughtExceptionHandlerImpl newInstance(Context context, Logger logger,
      boolean handleSdkCrashesGracefully) {
    return new LiUncaughtExceptionHandlerImpl(context, logger, handleSdkCrashesGracefully);
  }
}

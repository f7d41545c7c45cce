package com.applovin.sdk;

/** Stand-in for AppLovin's AppLovinSdkConfiguration (no settings are read from it). */
public interface AppLovinSdkConfiguration {
}

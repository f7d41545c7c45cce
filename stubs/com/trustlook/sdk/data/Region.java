package com.trustlook.sdk.data;

/** Stand-in for the TrustLook SDK's server region (its SDK is not served); the local scan only stores it. */
public enum Region {
    INTL
}

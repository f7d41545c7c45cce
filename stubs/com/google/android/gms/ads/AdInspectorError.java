package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' AdInspectorError: an error message. */
public class AdInspectorError {
    private final String message;

    public AdInspectorError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

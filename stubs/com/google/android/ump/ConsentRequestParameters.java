package com.google.android.ump;

/** Stand-in for UMP's ConsentRequestParameters (no options are set by the app). */
public class ConsentRequestParameters {

    private ConsentRequestParameters() {
    }

    public static class Builder {
        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}

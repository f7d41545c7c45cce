package com.google.android.ump;

/** Stand-in for UMP's FormError: an error message. */
public class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

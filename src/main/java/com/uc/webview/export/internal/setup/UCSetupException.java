package com.uc.webview.export.internal.setup;

/**
 * Unchecked failure of a setup step, wrapping the exception that caused it.
 */
public class UCSetupException extends RuntimeException {
    public UCSetupException(Exception cause) {
        super(cause);
    }
}

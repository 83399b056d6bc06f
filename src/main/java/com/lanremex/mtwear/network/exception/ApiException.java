package com.lanremex.mtwear.network.exception;

/**
 * Every failure of a request reaches the callers as this exception: the code and message of the
 * server's envelope, or one of the local codes below for failures before a valid answer.
 */
public class ApiException extends RuntimeException {
    /**
     * Anything else, e.g. an exception thrown while handling the result.
     */
    public static final String UNKNOWN = "1000";
    /**
     * The answer was not the expected JSON.
     */
    public static final String PARSE_ERROR = "1001";
    /**
     * No answer: no connection, timeout, or an HTTP error status.
     */
    public static final String NETWORK_ERROR = "1002";

    private final String code;
    private final String displayMessage;

    public ApiException(String code, String displayMessage) {
        this(code, displayMessage, null);
    }

    public ApiException(String code, String displayMessage, Throwable cause) {
        super(code + ": " + displayMessage, cause);
        this.code = code;
        this.displayMessage = displayMessage;
    }

    public String getCode() {
        return code;
    }

    public String getDisplayMessage() {
        return displayMessage;
    }
}

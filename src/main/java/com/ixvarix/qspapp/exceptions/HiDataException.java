package com.ixvarix.qspapp.exceptions;

/**
 * Error answer of the legacy API: {"ErrorCode":107,"Message":"..."}. 107 means the session is invalid.
 */
public class HiDataException extends Exception {
    /**
     * The public fields repeat what the exception already holds: Message equals getMessage().
     */
    public int ErrorCode;
    public String Message;

    public HiDataException(int errorCode, String message) {
        super(message);
        ErrorCode = errorCode;
        Message = message;
    }
}

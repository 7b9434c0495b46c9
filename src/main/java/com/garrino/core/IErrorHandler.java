package com.garrino.core;

/**
 * Reports internal errors to the user and to the log.
 */
public interface IErrorHandler {

    public void showInternalError(String where, String message, String detail, String title, Throwable e);
}

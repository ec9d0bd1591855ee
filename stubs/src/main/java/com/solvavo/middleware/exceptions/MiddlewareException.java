// Stand-in for the middleware server's API.
package com.solvavo.middleware.exceptions;

public class MiddlewareException extends Exception {
    public MiddlewareException(String message) {
        super(message);
    }
}

// Stand-in for the middleware server's API.
package com.solvavo.middleware.registry;

import com.solvavo.middleware.exceptions.MiddlewareException;

public class AppRegistryException extends MiddlewareException {
    public AppRegistryException(String message) {
        super(message);
    }
}

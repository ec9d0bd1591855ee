// Stand-in for the middleware server's API: one operation of a published object service.
package com.solvavo.middleware.api;

import com.solvavo.middleware.exceptions.MiddlewareException;
import java.util.Map;

public interface ObjectOperation {
    /** Runs the operation with the request's inputs and returns its JSON. */
    String invoke(Map<String, Object> inputs) throws MiddlewareException;
}

// Stand-in for the middleware server's API: a request to one operation of a published object service.
package com.solvavo.middleware.api;

import com.solvavo.middleware.exceptions.MiddlewareException;
import java.util.Map;

public class ServiceRequest {
    private final ServicesManager servicesManager;
    private final OperationData operationData;
    private final Map<String, Object> inputs;

    ServiceRequest(ServicesManager servicesManager, OperationData operationData, Map<String, Object> inputs) {
        this.servicesManager = servicesManager;
        this.operationData = operationData;
        this.inputs = inputs;
    }

    public String invokeServiceAndGetJson() throws MiddlewareException {
        return servicesManager.findOperation(operationData).invoke(inputs);
    }
}

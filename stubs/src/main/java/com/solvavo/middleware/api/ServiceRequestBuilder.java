// Stand-in for the middleware server's API: builds a ServiceRequest.
package com.solvavo.middleware.api;

import java.util.Map;

public class ServiceRequestBuilder {
    private final ServicesManager servicesManager;
    private final OperationData operationData;
    private Map<String, Object> inputs = Map.of();

    ServiceRequestBuilder(ServicesManager servicesManager, OperationData operationData) {
        this.servicesManager = servicesManager;
        this.operationData = operationData;
    }

    public void withInputs(Map<String, Object> inputs) {
        this.inputs = inputs;
    }

    public ServiceRequest build() {
        return new ServiceRequest(servicesManager, operationData, inputs);
    }
}

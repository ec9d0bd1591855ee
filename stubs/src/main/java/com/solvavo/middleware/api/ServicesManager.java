// Stand-in for the middleware server's API: the services manager that the server hands to custom code.
package com.solvavo.middleware.api;

import com.solvavo.middleware.exceptions.MiddlewareException;
import com.solvavo.middleware.registry.AppRegistryException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServicesManager {
    private final OperationData operationData;
    private final Map<List<String>, Map<String, ObjectOperation>> objects = new HashMap<>();

    /** Created by the host with the operation it is serving. */
    public ServicesManager(OperationData operationData) {
        this.operationData = operationData;
    }

    /** Publishes an object service under a service id and version: its operations by operation id. */
    public void publish(String serviceId, String version, String objectId, Map<String, ObjectOperation> operations) {
        objects.put(List.of(serviceId, version, objectId), operations);
    }

    public OperationData getOperationData() {
        return operationData;
    }

    public OperationDataBuilder getOperationDataBuilder() {
        return new OperationDataBuilder();
    }

    public ServiceRequestBuilder getRequestBuilder(OperationData operationData) {
        return new ServiceRequestBuilder(this, operationData);
    }

    ObjectOperation findOperation(OperationData target) throws MiddlewareException {
        Map<String, ObjectOperation> operations = objects.get(List.of(target.serviceId(), target.version(), target.objectId()));
        if (operations == null) {
            throw new AppRegistryException("Nothing published as " + target);
        }
        if (!operations.containsKey(target.operationId())) {
            throw new MiddlewareException("No such operation: " + target);
        }
        return operations.get(target.operationId());
    }
}

// Stand-in for the middleware server's API: which operation of which object, service and version.
package com.solvavo.middleware.api;

public record OperationData(String serviceId, String objectId, String operationId, String version) {
    public String getServiceId() {
        return serviceId;
    }

    public String getVersion() {
        return version;
    }
}

// Stand-in for the middleware server's API: builds OperationData.
package com.solvavo.middleware.api;

public class OperationDataBuilder {
    private String serviceId;
    private String objectId;
    private String operationId;
    private String version;

    public void withServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void withObjectId(String objectId) {
        this.objectId = objectId;
    }

    public void withOperationId(String operationId) {
        this.operationId = operationId;
    }

    public void withVersion(String version) {
        this.version = version;
    }

    public OperationData build() {
        return new OperationData(serviceId, objectId, operationId, version);
    }
}

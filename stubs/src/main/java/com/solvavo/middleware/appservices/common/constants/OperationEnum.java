// Stand-in for the middleware server's API.
package com.solvavo.middleware.appservices.common.constants;

public enum OperationEnum {
    delete
}

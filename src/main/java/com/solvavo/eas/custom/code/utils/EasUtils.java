/*
 * Static helpers that build middleware operation data and service requests, invoke them, and
 * return the JSON response as a string. Generic operations copy the service id and version from
 * the services manager's current operation, while the cache helpers always target the fixed
 * EASMetaServices cachehandler object at version 1.0. Each invocation puts an optional $filter and
 * any extra properties into a new input map, turns that map into a request through
 * buildServiceRequestWithinputMap, and then calls invokeServiceAndGetJson on the request. The
 * cache set, get and delete wrappers catch every exception, log it through LOGGER and return null
 * instead.
 */
package com.solvavo.eas.custom.code.utils;

import com.solvavo.middleware.api.OperationData;
import com.solvavo.middleware.api.OperationDataBuilder;
import com.solvavo.middleware.api.ServiceRequest;
import com.solvavo.middleware.api.ServiceRequestBuilder;
import com.solvavo.middleware.api.ServicesManager;
import com.solvavo.middleware.appservices.common.constants.OperationEnum;
import com.solvavo.middleware.exceptions.MiddlewareException;
import com.solvavo.middleware.registry.AppRegistryException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONObject;

public class EasUtils {
    
    /**
     * 1000 * 60 * 15 = 900,000 milliseconds, which is fifteen minutes. It is read only when
     * deleteCacheValueFromCacheHandler computes its cutoff time.
     */
    private static final int cacheExpiryDurationInMillis = 1000 * 60 * 15;
    private static final Logger LOGGER = LogManager.getLogger(EasUtils.class);
    
    /** 
     * Creates the operation data object for an operation in the current service, and sets object name,
     *  operation name and the current service version
     * @param operation
     * @param objectId
     * @return OperationData object
     * @exception AppRegistryException
    */

    public static OperationData buildOperationData(ServicesManager servicesManager, String operation, String objectId)  throws AppRegistryException {
        // The service id and version come from the operation the manager is currently handling, so
        // the new operation targets the caller's own service and version.
        OperationData currentOperationData = servicesManager.getOperationData();
        OperationDataBuilder operationDataBuilder = servicesManager.getOperationDataBuilder();
        operationDataBuilder.withServiceId(currentOperationData.getServiceId());
        operationDataBuilder.withObjectId(objectId);
        operationDataBuilder.withOperationId(operation);
        operationDataBuilder.withVersion(currentOperationData.getVersion());
        OperationData operationData = operationDataBuilder.build();
        return operationData;
    }
    
    /**  
     * Creates a service request for invoking the given operation
     *  and sets the inputs for the service request
     * @param inputMap map form parameters for operation
     * @param operationData object containing operation information
     * @return ServiceRequest object
     * @throws AppRegistryException 
    */

    public static ServiceRequest buildServiceRequestWithinputMap(ServicesManager servicesManager, Map<String, Object> inputMap, OperationData operationData) throws AppRegistryException {
        // The builder is obtained for this operationData, so the request is bound to that service,
        // object and operation, and inputMap is passed to it unchanged.
        ServiceRequestBuilder requestBuilder = servicesManager.getRequestBuilder(operationData);
        requestBuilder.withInputs(inputMap);
        ServiceRequest serviceRequest = requestBuilder.build();
        return serviceRequest;
    }

    /**
     * Runs operationId on objectId in the current service and returns the JSON response;
     * AppRegistryException and MiddlewareException propagate to the caller.
     */
    public static String invokeDeleteOperationForUpsert(ServicesManager servicesManager, String filter, String objectId, String operationId, Map<String, Object> properties) throws AppRegistryException, MiddlewareException {

        OperationData operationData = buildOperationData(servicesManager, operationId, objectId);
        Map<String, Object> inputMap = new HashMap<String, Object>();

        // Unlike invokeServiceAndGetJson, the filter is stored even when it is null, because
        // HashMap accepts null values. Properties are added afterwards, so a "$filter" entry in
        // properties replaces it.
        inputMap.put("$filter", filter);

        if(properties != null)
        {
            inputMap.putAll(properties); 
        }

        ServiceRequest serviceRequest = buildServiceRequestWithinputMap(servicesManager, inputMap, operationData);

        return serviceRequest.invokeServiceAndGetJson();

    }

    /**
     * Invokes an operation on the cachehandler object of EASMetaServices and returns the JSON response.
     * @param servicesManager
     * @param filter optional filter, skipped when null
     * @param operationId
     * @param properties optional extra inputs, skipped when null
     * @return JSON response of the operation
     * @throws MiddlewareException
     */

     public static String  invokeServiceAndGetJson(ServicesManager servicesManager,String filter,String operationId,Map<String, Object>properties) throws MiddlewareException {
        Map<String, Object> inputMap = new HashMap<String, Object>();

        // The filter is added only when it is non-null. Properties are added after it, so on a
        // duplicate key the property value wins.
        if(filter != null)
            inputMap.put("$filter", filter);

        if(properties != null)
            inputMap.putAll(properties); 

        OperationDataBuilder operationDataBuilder = servicesManager.getOperationDataBuilder();
        // These ids are fixed and do not depend on the manager's current operation, unlike
        // buildOperationData.
        operationDataBuilder.withServiceId("EASMetaServices");
        operationDataBuilder.withObjectId("cachehandler");
        operationDataBuilder.withOperationId(operationId);
        operationDataBuilder.withVersion("1.0");
        OperationData operationData = operationDataBuilder.build();

        ServiceRequest serviceRequest = buildServiceRequestWithinputMap(servicesManager, inputMap, operationData);

        return serviceRequest.invokeServiceAndGetJson();

     }

     /**
      * When key or value is null, the operation is still invoked, but with an empty properties
      * map. On any exception the error is logged and null is returned.
      */
     public static String setCacheValueInCacheHandler(    ServicesManager servicesManager,String operationId,String key,String value){
       
            Map<String, Object> properties = new HashMap<String, Object>();
            try {
                //Key and value are only passed when both are given
                if(key != null && value != null)
                {
                    properties.put("cache_key",key);
                    properties.put("cache_value",value);
                }
                
                // Passing a null filter means no $filter input is sent.
                return invokeServiceAndGetJson(servicesManager,null,operationId,properties);  
            } catch (Exception e) {
                LOGGER.error("Error occured while setting values to cache handler ",e);
                return null;
            }
        }

       

        /**
         * If either the invocation or the JSON parsing throws, the error is logged and null is
         * returned, so callers must check for null.
         */
        public static JSONObject getCacheValueFromCacheHandler(ServicesManager servicesManager,String filter,String operationId)  {
            JSONObject response=null;     try {

            response = new JSONObject(invokeServiceAndGetJson(servicesManager,filter,operationId,null));
            
            } catch (Exception e) {
                LOGGER.error("Error occured while getting values from cache handler ",e);
            }
            return response;
            
        }

        /**
         * Deletes cache entries whose CreatedDateTime is at or before fifteen minutes ago, and
         * returns the JSON response, or null after logging any exception.
         */
        public static String deleteCacheValueFromCacheHandler(ServicesManager servicesManager) throws MiddlewareException{
        try{
             SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // For example, if the clock reads 10:30:00, the cutoff is 10:15:00 on the same day.
        Date cutoffTime = new Date(System.currentTimeMillis() - cacheExpiryDurationInMillis);
        // Continuing the example, this gives "CreatedDateTime le '…T10:15:00'". SimpleDateFormat
        // uses the JVM's default time zone, and the pattern writes no zone offset.
        String filter = new StringBuilder("CreatedDateTime").append(" le '").append(dateFormat.format(cutoffTime))
        .append("'").toString();
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("cache_key","");
        // OperationEnum.delete.name() supplies the enum constant's name as the operation id.
        return invokeServiceAndGetJson(servicesManager,filter,OperationEnum.delete.name(),properties);
    }catch (Exception e) {
        LOGGER.error("Error occured while deleting values from cache handler ",e);  
        return null;
    }
}
}

/*
 * Tests the EasUtils cache helpers against an in-memory cachehandler published in EASMetaServices
 * 1.0. Each test builds its own ServicesManager and CacheHandler, so no records carry over between
 * tests. The cases show that store, read and purge reach EASMetaServices even when the served
 * operation belongs to another service. They also show that invokeDeleteOperationForUpsert looks
 * in the served service and version instead.
 */
package com.solvavo.eas.custom.code.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.solvavo.eas.meta.services.CacheHandler;
import com.solvavo.middleware.api.OperationData;
import com.solvavo.middleware.api.ServicesManager;
import com.solvavo.middleware.registry.AppRegistryException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class EasUtilsTest {

    /** Serves an operation in the given service; the cachehandler stands in EASMetaServices 1.0. */
    private static ServicesManager serving(String serviceId, String version) {
        // The service and version of this operation decide where invokeDeleteOperationForUpsert
        // looks for its object.
        ServicesManager servicesManager = new ServicesManager(new OperationData(serviceId, "channels", "get", version));
        servicesManager.publish("EASMetaServices", "1.0", "cachehandler", new CacheHandler().operations());
        return servicesManager;
    }

    /**
     * A failed read returns null, and getJSONArray on it then throws NullPointerException.
     */
    private static JSONArray entries(ServicesManager servicesManager, String filter) {
        return EasUtils.getCacheValueFromCacheHandler(servicesManager, filter, "get").getJSONArray("records");
    }

    /**
     * Checks that the delete reaches "order" in Orders 2.0 with the filter and the extra inputs.
     */
    @Test
    void invokeDeleteOperationForUpsertReachesObjectInServedServiceAndVersion() throws Exception {
        ServicesManager servicesManager = serving("Orders", "2.0");
        // The delete echoes its inputs as JSON, so the reply shows exactly what was sent.
        servicesManager.publish("Orders", "2.0", "order", Map.of("delete", inputs -> new JSONObject(inputs).toString()));

        JSONObject reply = new JSONObject(EasUtils.invokeDeleteOperationForUpsert(servicesManager, "id eq '1'", "order", "delete", Map.of("reason", "upsert")));

        // The filter arrives as the "$filter" input, next to the caller's own inputs.
        assertEquals("id eq '1'", reply.get("$filter"));
        assertEquals("upsert", reply.get("reason"));
        // The cachehandler is published only under EASMetaServices 1.0, so a lookup in Orders 2.0
        // throws AppRegistryException. The exception propagates instead of becoming null.
        assertThrows(AppRegistryException.class,
                () -> EasUtils.invokeDeleteOperationForUpsert(servicesManager, null, "cachehandler", "delete", null));
    }

    @Test
    void storeReachesEasMetaServicesFromAnotherService() {
        ServicesManager servicesManager = serving("Orders", "2.0");

        JSONObject stored = new JSONObject(EasUtils.setCacheValueInCacheHandler(servicesManager, "create", "k", "v"));

        // Create replies with {"records":[record]}, holding the one stored record.
        assertEquals("v", stored.getJSONArray("records").getJSONObject(0).get("cache_value"));
        // With no key, create throws MiddlewareException and the helper returns null.
        assertNull(EasUtils.setCacheValueInCacheHandler(servicesManager, "create", null, "v"));
    }

    @Test
    void readReturnsOnlyTheFilteredEntryAndNullOnFailure() {
        ServicesManager servicesManager = serving("EASMetaServices", "1.0");
        EasUtils.setCacheValueInCacheHandler(servicesManager, "create", "k", "v");
        // The second record makes sure the filter has something to exclude.
        EasUtils.setCacheValueInCacheHandler(servicesManager, "create", "other", "w");

        JSONArray found = entries(servicesManager, "cache_key eq 'k'");

        assertEquals(1, found.length());
        assertEquals("v", found.getJSONObject(0).get("cache_value"));
        // "update" is not among the published operations create, get and delete, so the read
        // returns null.
        assertNull(EasUtils.getCacheValueFromCacheHandler(servicesManager, null, "update"));
    }

    @Test
    void purgeRemovesEntriesFifteenMinutesOldAndKeepsNewer() throws Exception {
        ServicesManager servicesManager = serving("EASMetaServices", "1.0");
        String twentyMinutesAgo = LocalDateTime.now().minusMinutes(20).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
        // Raw inputs let a CreatedDateTime be set. The cachehandler keeps a given value through
        // putIfAbsent, so the record looks 20 minutes old.
        EasUtils.invokeServiceAndGetJson(servicesManager, null, "create", Map.of("cache_key", "old", "CreatedDateTime", twentyMinutesAgo));
        EasUtils.setCacheValueInCacheHandler(servicesManager, "create", "new", "v");

        EasUtils.deleteCacheValueFromCacheHandler(servicesManager);

        // The 20-minute-old record is past the 15-minute limit and is removed, while the one
        // stamped just now stays.
        JSONArray left = entries(servicesManager, null);
        assertEquals(1, left.length());
        assertEquals("new", left.getJSONObject(0).get("cache_key"));
    }

    @Test
    void upsertDeletesThenStoresTheNewValue() throws Exception {
        ServicesManager servicesManager = serving("EASMetaServices", "1.0");
        EasUtils.setCacheValueInCacheHandler(servicesManager, "create", "k", "old");

        // Without this delete, the second create would fail on the duplicate key and the record
        // would keep "old".
        EasUtils.invokeDeleteOperationForUpsert(servicesManager, "cache_key eq 'k'", "cachehandler", "delete", null);
        EasUtils.setCacheValueInCacheHandler(servicesManager, "create", "k", "new");

        JSONArray left = entries(servicesManager, null);
        assertEquals(1, left.length());
        assertEquals("new", left.getJSONObject(0).get("cache_value"));
    }
}

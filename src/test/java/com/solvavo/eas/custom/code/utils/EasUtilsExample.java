/*
 * Runs the EasUtils cache helpers in sequence against one ServicesManager, so each call sees the
 * records left by the calls before it. It then parses a sample channel with Gson and prints its
 * fields. The order matters: "k" and an aged "old" entry are stored before the purge, and "k" is
 * deleted before it is stored again.
 */
package com.solvavo.eas.custom.code.utils;

import com.google.gson.Gson;
import com.solvavo.eas.meta.json.modal.NativeAppChannelsInfo;
import com.solvavo.eas.meta.services.CacheHandler;
import com.solvavo.middleware.api.OperationData;
import com.solvavo.middleware.api.ServicesManager;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Map;

/** Plays the server's part: serves an operation in EASMetaServices 1.0, publishes the cachehandler, runs each job. */
public class EasUtilsExample {
    public static void main(String[] args) throws Exception {
        ServicesManager servicesManager = new ServicesManager(new OperationData("EASMetaServices", "channels", "get", "1.0"));
        // Publish before the first helper call; until then the lookup finds nothing and throws
        // AppRegistryException.
        servicesManager.publish("EASMetaServices", "1.0", "cachehandler", new CacheHandler().operations());

        System.out.println("Store k: " + EasUtils.setCacheValueInCacheHandler(servicesManager, "create", "k", "first"));
        // The cachehandler rejects a create without cache_key, so this prints null instead of a
        // reply.
        System.out.println("Store without key: " + EasUtils.setCacheValueInCacheHandler(servicesManager, "create", null, "none"));
        // Uses the same pattern the cachehandler stamps on new records, so a run at 10:30:00
        // writes "…T10:10:00", which compares with the stamped values as strings.
        String twentyMinutesAgo = LocalDateTime.now().minusMinutes(20).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"));
        System.out.println("Store old: " + EasUtils.invokeServiceAndGetJson(servicesManager, null, "create",
                Map.of("cache_key", "old", "cache_value", "stale", "CreatedDateTime", twentyMinutesAgo)));
        System.out.println("Read k: " + EasUtils.getCacheValueFromCacheHandler(servicesManager, "cache_key eq 'k'", "get"));
        System.out.println("Purge: " + EasUtils.deleteCacheValueFromCacheHandler(servicesManager));
        // Deleting first lets the next store succeed, because create refuses a cache_key that is
        // already stored.
        System.out.println("Upsert, delete k: " + EasUtils.invokeDeleteOperationForUpsert(servicesManager, "cache_key eq 'k'", "cachehandler", "delete", null));
        System.out.println("Upsert, store k: " + EasUtils.setCacheValueInCacheHandler(servicesManager, "create", "k", "second"));
        // A null filter matches every record, so this lists what the purge and upsert left: "k"
        // with "second".
        System.out.println("All entries: " + EasUtils.getCacheValueFromCacheHandler(servicesManager, null, "get"));

        NativeAppChannelsInfo channel = new Gson().fromJson("{\"System_ChannelId\":\"7\",\"System_ChannelAppDescription\":\"Shop app\","
                + "\"System_FabricAppName\":\"shop\",\"System_ChannelName\":\"mobile\",\"System_AppVersion\":\"2.1\",\"relativepath\":\"/apps/shop\"}",
                NativeAppChannelsInfo.class);
        System.out.println(String.join(", ", channel.getSystemChannelId(), channel.getSystemChannelAppDescription(),
                channel.getSystemFabricAppName(), channel.getSystemChannelName(), channel.getSystemAppVersion(), channel.getRelativepath()));
    }
}

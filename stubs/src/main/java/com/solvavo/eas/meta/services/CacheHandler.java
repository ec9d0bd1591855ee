// Stand-in for the cachehandler object that the middleware server publishes in EASMetaServices 1.0:
// an in-memory store of cache records, each the map of inputs it was created with.
package com.solvavo.eas.meta.services;

import com.solvavo.middleware.api.ObjectOperation;
import com.solvavo.middleware.exceptions.MiddlewareException;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import org.json.JSONObject;

public class CacheHandler {
    private static final Pattern FILTER = Pattern.compile("\\s*(\\w+)\\s+(eq|ne|lt|le|gt|ge)\\s+'([^']*)'\\s*");
    private final List<Map<String, Object>> records = new ArrayList<>();

    /** Its operations by operation id, to publish on a services manager. */
    public Map<String, ObjectOperation> operations() {
        return Map.of("create", this::create, "get", this::get, "delete", this::delete);
    }

    private String create(Map<String, Object> inputs) throws MiddlewareException {
        Object key = inputs.get("cache_key");
        if (key == null) {
            throw new MiddlewareException("cache_key is required");
        }
        if (records.stream().anyMatch(record -> key.equals(record.get("cache_key")))) {
            throw new MiddlewareException("cache_key " + key + " is already stored");
        }
        Map<String, Object> record = new HashMap<>(inputs);
        record.putIfAbsent("CreatedDateTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")));
        records.add(record);
        return json(List.of(record));
    }

    private String get(Map<String, Object> inputs) throws MiddlewareException {
        return json(records.stream().filter(filter(inputs.get("$filter"))).toList());
    }

    private String delete(Map<String, Object> inputs) throws MiddlewareException {
        Predicate<Map<String, Object>> matches = filter(inputs.get("$filter"));
        List<Map<String, Object>> deleted = records.stream().filter(matches).toList();
        records.removeIf(matches);
        return json(deleted);
    }

    /** Reads "Field op 'value'", compared as strings; a null filter matches every record. */
    private static Predicate<Map<String, Object>> filter(Object filter) throws MiddlewareException {
        if (filter == null) {
            return record -> true;
        }
        Matcher matcher = FILTER.matcher(filter.toString());
        if (!matcher.matches()) {
            throw new MiddlewareException("Unreadable $filter: " + filter);
        }
        String field = matcher.group(1);
        String op = matcher.group(2);
        String value = matcher.group(3);
        return record -> {
            if (record.get(field) == null) {
                return false;
            }
            int order = record.get(field).toString().compareTo(value);
            return switch (op) {
                case "eq" -> order == 0;
                case "ne" -> order != 0;
                case "lt" -> order < 0;
                case "le" -> order <= 0;
                case "gt" -> order > 0;
                default -> order >= 0;
            };
        };
    }

    private static String json(List<Map<String, Object>> list) {
        return new JSONObject().put("records", new JSONArray(list)).toString();
    }
}

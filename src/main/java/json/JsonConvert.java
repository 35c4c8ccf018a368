package json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads and writes JSON text through the platform's org.json: objects become JsonMap, arrays
 * JsonList, numbers Integer, Long or Double, and JSON null null.
 */
public final class JsonConvert {
    public static Object parse(String text) {
        try {
            JSONTokener tokener = new JSONTokener(text);
            Object value = fromOrgJson(tokener.nextValue());
            if (tokener.nextClean() != 0) {
                throw new IllegalArgumentException("JSON trailing text");
            }
            return value;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    /**
     * Gives the JSON form of a value: JSON text is parsed, plain maps and lists are wrapped, and
     * anything else is returned as it is.
     */
    public static Object toJson(Object value) {
        if (value instanceof String) {
            String trimmed = ((String) value).trim();
            if (trimmed.startsWith("{") || trimmed.startsWith("[")) {
                return parse(trimmed);
            }
        } else if (value instanceof Map) {
            return new JsonMap((Map<String, Object>) value);
        } else if (value instanceof List) {
            return new JsonList((List) value);
        }
        return value;
    }

    public static String toJsonString(Object value) {
        try {
            Object json = toOrgJson(value);
            return json instanceof String ? JSONObject.quote((String) json) : json.toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e.getMessage(), e);
        }
    }

    private static Object fromOrgJson(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            JsonMap map = new JsonMap();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromOrgJson(object.get(key)));
            }
            return map;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            JsonList list = new JsonList();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromOrgJson(array.get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }

    private static Object toOrgJson(Object value) throws JSONException {
        if (value instanceof Map || value instanceof List) {
            value = toJson(value);
        }
        if (value instanceof JsonMap) {
            JSONObject object = new JSONObject();
            for (Map.Entry<String, Object> entry : ((JsonMap) value).map.entrySet()) {
                object.put(entry.getKey(), toOrgJson(entry.getValue()));
            }
            return object;
        }
        if (value instanceof JsonList) {
            JSONArray array = new JSONArray();
            for (Object element : ((JsonList) value).list) {
                array.put(toOrgJson(element));
            }
            return array;
        }
        if (value == null) {
            return JSONObject.NULL;
        }
        return value instanceof Number || value instanceof Boolean ? value : value.toString();
    }
}

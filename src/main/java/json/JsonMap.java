package json;

import java.util.LinkedHashMap;
import java.util.Map;

import util.ValueUtils;

/**
 * A JSON object. Nested objects and arrays are held as JsonMap and JsonList. getJsonMap and
 * getJsonList throw for a key that holds no such value; the plain getters answer null, 0 or false.
 */
public final class JsonMap {
    public final Map<String, Object> map;

    public JsonMap() {
        this.map = new LinkedHashMap<>();
    }

    public JsonMap(Map<String, Object> map) {
        this.map = map;
    }

    public static JsonMap parse(String text) {
        return (JsonMap) JsonConvert.parse(text);
    }

    public void put(String key, Object value) {
        map.put(key, value);
    }

    public boolean containsKey(String key) {
        return map.containsKey(key);
    }

    public String getString(String key) {
        return ValueUtils.asString(map.get(key));
    }

    public int getInt(String key) {
        return ValueUtils.asInt(map.get(key));
    }

    public boolean getBoolean(String key) {
        return ValueUtils.asBoolean(map.get(key));
    }

    public JsonMap getJsonMap(String key) {
        Object value = map.get(key);
        if (value instanceof JsonMap) {
            return (JsonMap) value;
        }
        throw new IllegalArgumentException("no object at \"" + key + "\"");
    }

    public JsonList getJsonList(String key) {
        Object value = map.get(key);
        if (value instanceof JsonList) {
            return (JsonList) value;
        }
        throw new IllegalArgumentException("no array at \"" + key + "\"");
    }

    public String toJsonString() {
        return JsonConvert.toJsonString(this);
    }
}

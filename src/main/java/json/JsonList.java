package json;

import java.util.ArrayList;
import java.util.List;

/**
 * A JSON array; elements are held as parsed (JsonMap, JsonList, String, Number, Boolean or null).
 */
public final class JsonList {
    public final List<Object> list;

    public JsonList() {
        this.list = new ArrayList<>();
    }

    public JsonList(List list) {
        this.list = list;
    }

    public int size() {
        return list.size();
    }

    public Object get(int index) {
        return list.get(index);
    }

    public void add(Object value) {
        list.add(value);
    }

    public void addAll(JsonList other) {
        list.addAll(other.list);
    }

    public JsonMap getJsonMap(int index) {
        return (JsonMap) list.get(index);
    }

    public String toJsonString() {
        return JsonConvert.toJsonString(this);
    }
}

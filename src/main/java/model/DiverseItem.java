package model;

import json.JsonList;
import json.JsonMap;

/**
 * A category of the home screen with its wallpapers as they came from the server.
 */
public final class DiverseItem {
    public int id;
    public String name;
    public JsonList wallpapers;

    public DiverseItem(JsonMap data) {
        this.id = data.getInt("id");
        this.name = data.getString("name");
        this.wallpapers = data.getJsonList("wallpapers");
    }
}

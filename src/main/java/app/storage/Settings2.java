/*
 * Holds a title, an active flag, a string-valued map and three untyped lists. The copy constructor
 * gives the new instance its own containers filled with the parent's entries, so adding to one
 * instance's collections leaves the other's unchanged.
 */
package app.storage;

import java.util.ArrayList;
import java.util.HashMap;

public final class Settings2 {
    public final String title;
    public final boolean active;
    public final HashMap<String, Object> values = new HashMap<>();
    public final ArrayList items = new ArrayList<>();
    public final ArrayList parts = new ArrayList<>();
    public final ArrayList tags = new ArrayList<>();

    public Settings2(String title) {
        this.title = title;
        this.active = true;
    }

    public Settings2(Settings2 parent) {
        this.title = parent.title;
        this.active = parent.active;
        this.values.putAll(parent.values);
        this.items.addAll(parent.items);
        this.parts.addAll(parent.parts);
        this.tags.addAll(parent.tags);
    }

    public final void putValue(Object value, String key) {
        // The value is stored as its text form, so a null value is kept as the string "null".
        values.put(key, String.valueOf(value));
    }
}

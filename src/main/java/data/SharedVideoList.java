/*
 * A single instance is made on the first getInstance, under the class lock, and holds one public
 * list; setItems clears that list and copies the given items in.
 */
package data;

import java.util.ArrayList;
import java.util.List;

/** Holds the items the gallery screens show last, for other screens to read. */
public class SharedVideoList {

    private static SharedVideoList instance;

    public List<Object> videos = new ArrayList<>();

    public static synchronized SharedVideoList getInstance() {
        if (instance == null) {
            instance = new SharedVideoList();
        }
        return instance;
    }

    /** Replaces the held items with a copy of items. */
    public void setItems(List<?> items) {
        videos.clear();
        videos.addAll(items);
    }
}

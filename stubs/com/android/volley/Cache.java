// Stand-in for Volley Cache with its Cache.Entry.
package com.android.volley;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/** A store of responses by cache key. */
public interface Cache {

    /** The stored entry for the key, or null. */
    Entry get(String key);

    void put(String key, Entry entry);

    /** A stored response with its freshness times (ms since the epoch). */
    class Entry implements Serializable {
        /**
         * Entry is Serializable only in this stub; Volley writes entries field by field.
         */
        public byte[] data;
        public String etag;
        /** Until then the entry is served without asking the server. */
        public long softTtl;
        /** After it the entry must not be served at all. */
        public long ttl;
        public long serverDate;
        public long lastModified;
        public Map<String, String> responseHeaders;
        public Map<String, List<String>> allResponseHeaders;
    }
}

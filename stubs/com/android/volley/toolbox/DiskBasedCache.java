// Stand-in for Volley DiskBasedCache.
package com.android.volley.toolbox;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import com.android.volley.Cache;

/** Keeps each cache entry as one file, named by the key's hash, in the supplier's folder. */
public class DiskBasedCache implements Cache {
    public final FileSupplier root;

    public DiskBasedCache(FileSupplier root) {
        this.root = root;
    }

    File file(String key) {
        // Hex hash of the whole key; Volley joins the hashes of the key's two halves.
        return new File(root.get(), Integer.toHexString(key.hashCode()));
    }

    @Override
    public synchronized Entry get(String key) {
        File file = file(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (Entry) in.readObject();
        } catch (Exception e) {
            // unreadable: drop it, the request goes to the network
            file.delete();
            return null;
        }
    }

    @Override
    public synchronized void put(String key, Entry entry) {
        File file = file(key);
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            // No size limit or pruning here, unlike Volley.
            out.writeObject(entry);
        } catch (Exception e) {
            file.delete();
        }
    }

    /** Gives the folder the cache keeps its files in. */
    public interface FileSupplier {
        File get();
    }
}

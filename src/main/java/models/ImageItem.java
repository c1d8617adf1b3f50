/*
 * Holds one gallery entry: either a picture with its name, file, thumbnail and date, or a header
 * row that carries only a date. Entries compare by date, so sorting a list of them puts the oldest
 * first and keeps headers among their day's pictures.
 */
package models;

import android.graphics.Bitmap;

import java.io.File;
import java.util.Date;

/**
 * One screenshot or photo of the gallery, or a date header row (isSection) that groups them by
 * day. Items order by date, oldest first.
 */
public class ImageItem implements Comparable<ImageItem> {

    public String name;
    public File file;
    public Bitmap thumbnail;
    public Date date;
    public boolean isSection;
    public boolean selected;

    public ImageItem(String name, File file, Bitmap thumbnail, Date date) {
        this.name = name;
        this.file = file;
        this.thumbnail = thumbnail;
        this.date = date;
    }

    /** A header row for the day of date. */
    public ImageItem(boolean isSection, Date date) {
        this.isSection = isSection;
        this.date = date;
    }

    /**
     * Valid only on picture rows, because a header row's file is null.
     */
    public String getPath() {
        return file.getPath();
    }

    @Override
    public int compareTo(ImageItem other) {
        // Delegates to Date.compareTo, so both items need a non-null date. Two items with the same
        // instant compare as 0.
        return date.compareTo(other.date);
    }
}

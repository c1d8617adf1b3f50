/*
 * A plain mutable record of one listed recording or of one day header, with public fields that the
 * caller fills. Header rows use only date and isSection.
 */
package models;

/**
 * One saved recording in the video list (its MediaStore id, file path and the texts shown), or a
 * date header row (isSection) that only carries date.
 */
public class VideoItem {

    /** MediaStore row id of the video. */
    public long id;
    public String path;
    public String name;
    /** The day, formatted "dd-MM-yyyy". */
    public String date;
    public String duration;
    public String size;
    public String resolution;
    public boolean isSection;
    public boolean selected;
}

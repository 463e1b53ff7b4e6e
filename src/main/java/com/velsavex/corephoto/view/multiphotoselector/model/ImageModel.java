package com.velsavex.corephoto.view.multiphotoselector.model;

/**
 * One photo or video in the selector: its media store row (or a plain path when it came from
 * elsewhere) and how it is picked at the moment.
 */
public class ImageModel {
    /** Media store _ID; -1 for a model made from a path alone. */
    public long id;
    public String path;
    /** 0 image, 1 video: which media store thumbnail CacheImageLoader fetches. */
    public int type;
    /** Media store BUCKET_ID of the album it belongs to. */
    public int albumId;
    /** Rotation in degrees that turns the photo upright. */
    public int orientation;
    /** How many times it is in the selection (a photo may be picked more than once). */
    public int selectedCount;
    public long selectedTime;
    /** Check-mark mode: 1 while picked, 0 otherwise. */
    public int selectState;
}

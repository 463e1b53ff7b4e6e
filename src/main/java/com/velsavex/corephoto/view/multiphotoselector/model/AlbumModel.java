package com.velsavex.corephoto.view.multiphotoselector.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A media store bucket (a folder of photos) as the selector lists it. Albums sort by name,
 * ignoring case.
 */
public class AlbumModel implements Comparable<AlbumModel> {
    /** Media store BUCKET_ID. */
    public int id;
    public String name;
    public final List<ImageModel> images = new ArrayList<>();

    public void addImage(ImageModel imageModel) {
        images.add(imageModel);
    }

    @Override
    public int compareTo(AlbumModel other) {
        return String.valueOf(name).compareToIgnoreCase(String.valueOf(other.name));
    }
}

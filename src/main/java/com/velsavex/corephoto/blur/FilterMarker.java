package com.velsavex.corephoto.blur;

/**
 * Marker interface for filters.
 */
public interface FilterMarker {
}

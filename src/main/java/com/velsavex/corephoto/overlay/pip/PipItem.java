/*
 * Adds no members to ShapeInfo; only names a separate item type.
 */
package com.velsavex.corephoto.overlay.pip;

import com.velsavex.corephoto.mask.curve.ShapeInfo;

public interface PipItem extends ShapeInfo {
}

package com.velsavex.corephoto.curve;

/**
 * Five cells in three columns: a full-height column on each side and three rows in the middle one,
 * the cells of {@link Curve5Slice12}, which it takes as they are.
 */
public class CurveSliceJ extends Curve5Slice12
{
}

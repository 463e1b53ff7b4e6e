/*
 * A movable divider on a unit square, with a position on one axis that is hit-tested for dragging
 * and clamped between neighbor dividers when moved. The horizontal flag decides whether position
 * follows y or x. The single neighbors bound the hit box on the other axis, and the neighbor
 * arrays bound movement. Calling contains requires lowerNeighbor and upperNeighbor to be set.
 */
package com.velsavex.corephoto.curve;

public class CurvePoint {
    private boolean horizontal;

    public float position;
    public CurvePoint lowerNeighbor;
    public CurvePoint upperNeighbor;
    public CurvePoint[] lowerNeighbors;
    public CurvePoint[] upperNeighbors;
    
    private float size;

    public CurvePoint(float position, boolean horizontal) {
        this.position = position;
        this.horizontal = horizontal;
        this.size = 0.01f;
    }

    private float maxPosition(CurvePoint[] neighbors) {
        // Starting at 0 makes a null or empty array give the low end of the range.
        float maxValue = 0f;
        if (neighbors != null) {
            for (CurvePoint curve : neighbors) {
                if (curve.position > maxValue)
                    maxValue = curve.position;
            }
        }
        return maxValue;
    }

    private float minPosition(CurvePoint[] neighbors) {
        float minValue = 1f;
        if (neighbors != null) {
            for (CurvePoint curve : neighbors) {
                if (curve.position < minValue)
                    minValue = curve.position;
            }
        }
        return minValue;
    }

    /**
     * The size is halved only when both neighbor arrays are set; contains and moveTo read the raw
     * field instead.
     */
    public float getSize() {
        if (lowerNeighbors != null && upperNeighbors != null) {
            return this.size / 2;
        }
        return this.size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public boolean contains(float x, float y) {
        float v = 0.03f;
        float dragPoint;
        if (horizontal) {
            // The grab point shifts half a size toward the pointer's side, and the band is 0.03
            // either side of it: position 0.5 and y 0.6 give 0.475 to 0.535.
            dragPoint = (y > position) ? (position + size / 2) : (position - size / 2);
        } else {
            dragPoint = (x > position) ? (position + size / 2) : (position - size / 2);
        }

        float minX;
        float minY;
        if (horizontal) {
            minX = lowerNeighbor.position;
            minY = dragPoint - v;
        } else {
            minX = dragPoint - v;
            minY = lowerNeighbor.position;
        }

        float maxX;
        float maxY;
        if (horizontal) {
            maxX = upperNeighbor.position;
            maxY = dragPoint + v;
        } else {
            maxX = dragPoint + v;
            maxY = upperNeighbor.position;
        }

        return (x >= minX && x <= maxX &&
                y >= minY && y <= maxY);
    }

    public void moveTo(float x, float y) {
        float pos = horizontal ? y : x;
        // Keeps a gap of 0.075 plus 1.5 sizes from the nearest neighbor: neighbor 0.3 and size
        // 0.01 give a minimum of 0.39.
        float minval = (lowerNeighbors == null) ? 0.0f : (maxPosition(lowerNeighbors) + 0.075f + size * 3 / 2);
        float maxval = (upperNeighbors == null) ? 1.0f : (minPosition(upperNeighbors) - 0.075f - size * 3 / 2);
        // If minval exceeds maxval, this branch wins and position takes minval.
        if (pos < minval) {
            pos = minval;
        } else if (pos > maxval) {
            pos = maxval;
        }
        position = pos;
    }
}

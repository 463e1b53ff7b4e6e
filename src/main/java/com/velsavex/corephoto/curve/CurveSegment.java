/*
 * Groups four curve points named left, top, right and bottom in public fields that callers can
 * reassign.
 */
package com.velsavex.corephoto.curve;

public class CurveSegment {
  public CurvePoint left;
  public CurvePoint top;
  public CurvePoint right;
  public CurvePoint bottom;

  /**
   * Keeps the given references without copying or null checks.
   */
  public CurveSegment(CurvePoint left, CurvePoint top, CurvePoint right, CurvePoint bottom) {
    this.left=left;
    this.top=top;
    this.right=right;
    this.bottom=bottom;
  }

}

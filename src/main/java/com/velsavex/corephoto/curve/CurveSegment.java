package com.velsavex.corephoto.curve;

public class CurveSegment {
  public CurvePoint start;
  public CurvePoint startHandle;
  public CurvePoint endHandle;
  public CurvePoint end;

  public CurveSegment(CurvePoint start, CurvePoint startHandle, CurvePoint endHandle, CurvePoint end) {
    this.start=start;
    this.startHandle=startHandle;
    this.endHandle=endHandle;
    this.end=end;
  }

}

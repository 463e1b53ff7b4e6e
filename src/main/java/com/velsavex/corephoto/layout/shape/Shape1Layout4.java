/*
 * Produces one path from regularPolygon called with 0.5, 0.5, 0.5, 0.3 and 7.
 */
package com.velsavex.corephoto.layout.shape;

import android.graphics.Path;

public class Shape1Layout4 extends AbstractCurve {
    @Override public void buildPaths(int sw,int sh){super.buildPaths(sw,sh);paths=new Path[1];paths[0]=regularPolygon(0.5f,0.5f,0.5f,0.3f,7);}
}

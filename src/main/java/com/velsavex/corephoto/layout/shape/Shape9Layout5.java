/*
 * Reuses Shape9Layout4's grid, setting mirrorX in its constructor.
 */
package com.velsavex.corephoto.layout.shape;

public class Shape9Layout5 extends Shape9Layout4 { public Shape9Layout5(){mirrorX=true;} }

package com.velsavex.corephoto.layout.shape;

public class StripsInverted extends Strips9 { public StripsInverted(){mirrorX=true;} }

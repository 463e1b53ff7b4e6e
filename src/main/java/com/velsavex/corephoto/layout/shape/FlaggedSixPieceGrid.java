package com.velsavex.corephoto.layout.shape;

/** {@link SixPieceGrid} with the mirror flag set. */
public class FlaggedSixPieceGrid extends SixPieceGrid {
    public FlaggedSixPieceGrid() {
        mirrorX = true;
    }
}

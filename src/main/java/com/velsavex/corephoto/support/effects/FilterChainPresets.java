/*
 * Builds preset lists of blend sources for an integer mode. Modes 1 and 2 give 48 single blenders,
 * mode 3 gives 26 named TransitionGroup chains of two blenders, mode 4 gives 22 named chains of
 * three blenders, and any other mode gives an empty list. Each case appends its items to one
 * ArrayList in a fixed order and leaves its final item in base, which the shared tail after the
 * switch appends, so in every non-empty result the last entry is the one held in base. Every call
 * constructs new blender objects, so items returned by one call share no instances with another
 * call's items.
 */
package com.velsavex.corephoto.support.effects;

import com.velsavex.corephoto.blend.source.BlendSource;
import com.velsavex.corephoto.transition.BaseBlender;
import com.velsavex.corephoto.transition.HypotenuseH2Blender;
import com.velsavex.corephoto.transition.Hyperbola22Blender;
import com.velsavex.corephoto.transition.HypotenuseV1Blender;
import com.velsavex.corephoto.transition.HypotenuseV2Blender;
import com.velsavex.corephoto.transition.Inverse1OpBlender;
import com.velsavex.corephoto.transition.Log1OpBlender;
import com.velsavex.corephoto.transition.MergeBlender;
import com.velsavex.corephoto.transition.Log2OpBlender;
import com.velsavex.corephoto.transition.RadialBlender2;
import com.velsavex.corephoto.transition.MosaicTransition;
import com.velsavex.corephoto.transition.ManhattanBlender;
import com.velsavex.corephoto.transition.PerlinNoiseTransition;
import com.velsavex.corephoto.transition.ChebyshevBlender;
import com.velsavex.corephoto.transition.PolarBlender;
import com.velsavex.corephoto.transition.TransitionGroup;
import com.velsavex.corephoto.transition.SineWaveBlender;
import com.velsavex.corephoto.transition.CosineCurveBlender;
import com.velsavex.corephoto.transition.HorizontalRectBlender;
import com.velsavex.corephoto.transition.SineCurveBlender;
import com.velsavex.corephoto.transition.CosineCurveSwapBlender;
import com.velsavex.corephoto.transition.VerticalRectBlender;
import com.velsavex.corephoto.transition.BlenderSine12;
import com.velsavex.corephoto.transition.BlenderDiagonal1;
import com.velsavex.corephoto.transition.BlenderRepeatHorizontal2;
import com.velsavex.corephoto.transition.Swap;
import com.velsavex.corephoto.transition.BlenderDiagonal2;
import com.velsavex.corephoto.transition.BlenderTrigonometry1;
import com.velsavex.corephoto.transition.BlenderFlower1;
import com.velsavex.corephoto.transition.BlenderRepeatVertical2;
import com.velsavex.corephoto.transition.BlenderFlower2;
import com.velsavex.corephoto.transition.BlenderGridCircle;
import com.velsavex.corephoto.transition.BlenderSplit1;
import com.velsavex.corephoto.transition.BlenderGridCurve1;
import com.velsavex.corephoto.transition.BlenderSplit2;
import com.velsavex.corephoto.transition.BlenderGridCurve2;
import com.velsavex.corephoto.transition.BlenderSplit3;
import com.velsavex.corephoto.transition.BlenderGridHorizontal;
import com.velsavex.corephoto.transition.LrGridBlendTransition;
import com.velsavex.corephoto.transition.SplitBlendTransition;
import com.velsavex.corephoto.transition.CubeBlendTransition;
import com.velsavex.corephoto.transition.DoorWayBlendTransition;
import com.velsavex.corephoto.transition.AntiDiagonalGridBlendTransition;
import com.velsavex.corephoto.transition.HeartBlendTransition;
import com.velsavex.corephoto.transition.SquareGridBlendTransition;
import com.velsavex.corephoto.transition.HyperbolaOneBlendTransition;
import com.velsavex.corephoto.transition.UdGridBlendTransition;
import com.velsavex.corephoto.transition.HyperbolaTwoBlendTransition;
import com.velsavex.corephoto.transition.VerticalGridBlendTransition;
import com.velsavex.corephoto.transition.HyperbolaThreeBlendTransition;
import com.velsavex.corephoto.transition.HypotenuseBlendTransition;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only a static factory and keeps no state between calls.
 */
public class FilterChainPresets {
    /**
     * The returned ArrayList is built fresh on each call and can be modified by the caller. The
     * case picked by mode decides both the contents and their order; for example mode 3 yields
     * hyv2h1 first and v2rp2 last.
     */
    public static List<BlendSource> createChains(int mode) {
        List<BlendSource> filters = new ArrayList<>();
        // Left unassigned on purpose: Java's definite-assignment rule then forces every case that
        // reaches the append after the switch to set it, while the default case returns early and
        // never reads it. A new case that breaks without setting base will not compile.
        BaseBlender base;
        // Case order in the source does not matter, because each case ends in break or return and
        // no case falls into the next except 1 into 2.
        switch (mode) {
            // The braces give this case its own scope, so it and case 3 can each declare locals
            // named chain, repeatVertical2 and repeatHorizontal2 without a duplicate-declaration
            // error.
            case 4: // chains of three blenders
            {

                // Blenders are added in the order they should sit in the group; adding
                // HypotenuseH2Blender twice creates two separate objects rather than one object
                // twice.
                TransitionGroup chain = new TransitionGroup();
                chain.addBlender(new HypotenuseH2Blender());
                chain.addBlender(new HypotenuseH2Blender());
                chain.addBlender(new HypotenuseV1Blender());
                // The name is just the label set on the group; the strings here are used as they
                // stand.
                chain.setName("h2h2v1");
                filters.add(chain);

                chain = new TransitionGroup();
                chain.addBlender(new HypotenuseV1Blender());
                chain.addBlender(new HypotenuseV1Blender());
                chain.addBlender(new HypotenuseH2Blender());
                chain.setName("v1v1h2");
                filters.add(chain);

                chain = new TransitionGroup();
                // A fresh instance is made for every slot, so setEdgeWidth configures only the
                // object just created and the two repeat blenders in this chain never share
                // settings.
                BlenderRepeatHorizontal2 repeatHorizontal2 = new BlenderRepeatHorizontal2();
                repeatHorizontal2.setEdgeWidth(0.01f);
                chain.addBlender(repeatHorizontal2);
                repeatHorizontal2 = new BlenderRepeatHorizontal2();
                repeatHorizontal2.setEdgeWidth(0.01f);
                chain.addBlender(repeatHorizontal2);
                chain.addBlender(new HypotenuseV1Blender());
                chain.setName("h2h2hv1");
                filters.add(chain);

                chain = new TransitionGroup();
                BlenderRepeatVertical2 repeatVertical2 = new BlenderRepeatVertical2();
                repeatVertical2.setEdgeWidth(0.01f);
                chain.addBlender(repeatVertical2);
                repeatVertical2 = new BlenderRepeatVertical2();
                repeatVertical2.setEdgeWidth(0.01f);
                chain.addBlender(repeatVertical2);
                chain.addBlender(new HypotenuseH2Blender());
                chain.setName("v2v2hh2");
                filters.add(chain);

                chain = new TransitionGroup();
                // The grid transitions and the trailing BlenderRepeatVertical2 here are added with
                // their constructor defaults, unlike most repeat blenders in this method, which
                // get an edge width of 0.01f.
                chain.addBlender(new UdGridBlendTransition());
                chain.addBlender(new UdGridBlendTransition());
                chain.addBlender(new BlenderRepeatVertical2());
                chain.setName("gudgudv2");
                filters.add(chain);


                chain = new TransitionGroup();
                chain.addBlender(new LrGridBlendTransition());
                chain.addBlender(new LrGridBlendTransition());
                chain.addBlender(new BlenderRepeatHorizontal2());
                chain.setName("glrglrh2");
                filters.add(chain);


                chain = new TransitionGroup();
                // The variables from earlier chains are reassigned to new objects rather than
                // reused, because the earlier objects already belong to the groups added above.
                repeatVertical2 = new BlenderRepeatVertical2();
                repeatVertical2.setEdgeWidth(0.01f);
                chain.addBlender(repeatVertical2);
                repeatVertical2 = new BlenderRepeatVertical2();
                repeatVertical2.setEdgeWidth(0.01f);
                chain.addBlender(repeatVertical2);
                repeatHorizontal2 = new BlenderRepeatHorizontal2();
                repeatHorizontal2.setEdgeWidth(0.01f);
                chain.addBlender(repeatHorizontal2);
                chain.setName("v2v2h2");
                filters.add(chain);

                chain = new TransitionGroup();
                repeatHorizontal2 = new BlenderRepeatHorizontal2();
                repeatHorizontal2.setEdgeWidth(0.01f);
                chain.addBlender(repeatHorizontal2);
                repeatHorizontal2 = new BlenderRepeatHorizontal2();
                repeatHorizontal2.setEdgeWidth(0.01f);
                chain.addBlender(repeatHorizontal2);
                repeatVertical2 = new BlenderRepeatVertical2();
                repeatVertical2.setEdgeWidth(0.01f);
                chain.addBlender(repeatVertical2);
                chain.setName("h2h2v2");
                filters.add(chain);

                chain = new TransitionGroup();
                repeatHorizontal2 = new BlenderRepeatHorizontal2();
                // The three horizontal repeat blenders differ only in centerY, added as .75, then
                // .25, then .5; all use the 0.01f edge width.
                repeatHorizontal2.setCenterY(.75f);
                repeatHorizontal2.setEdgeWidth(0.01f);
                chain.addBlender(repeatHorizontal2);
                repeatHorizontal2 = new BlenderRepeatHorizontal2();
                repeatHorizontal2.setCenterY(.25f);
                repeatHorizontal2.setEdgeWidth(0.01f);
                chain.addBlender(repeatHorizontal2);
                repeatHorizontal2 = new BlenderRepeatHorizontal2();
                repeatHorizontal2.setCenterY(.5f);
                repeatHorizontal2.setEdgeWidth(0.01f);
                chain.addBlender(repeatHorizontal2);
                chain.setName("h4");
                filters.add(chain);

                chain = new TransitionGroup();
                repeatVertical2 = new BlenderRepeatVertical2();
                // Mirror of the previous chain on the other axis: centerX goes .25, then .75, then
                // .5, each with edge width 0.01f.
                repeatVertical2.setCenterX(.25f);
                repeatVertical2.setEdgeWidth(0.01f);
                chain.addBlender(repeatVertical2);
                repeatVertical2 = new BlenderRepeatVertical2();
                repeatVertical2.setCenterX(.75f);
                repeatVertical2.setEdgeWidth(0.01f);
                chain.addBlender(repeatVertical2);
                repeatVertical2 = new BlenderRepeatVertical2();
                repeatVertical2.setCenterX(.5f);
                repeatVertical2.setEdgeWidth(0.01f);
                chain.addBlender(repeatVertical2);
                chain.setName("v4");
                filters.add(chain);


                chain = new TransitionGroup();
                // Cosine chains use default-constructed blenders, with no edge width or centre
                // set.
                chain.addBlender(new CosineCurveBlender());
                chain.addBlender(new CosineCurveBlender());
                chain.addBlender(new CosineCurveSwapBlender());
                chain.setName("c1c1c2");
                filters.add(chain);

                chain = new TransitionGroup();
                chain.addBlender(new CosineCurveSwapBlender());
                chain.addBlender(new CosineCurveSwapBlender());
                chain.addBlender(new CosineCurveBlender());
                chain.setName("c2c2c1");
                filters.add(chain);

                chain = new TransitionGroup();
                chain.addBlender(new HypotenuseV1Blender());
                chain.addBlender(new HypotenuseV2Blender() );
                repeatHorizontal2 = new BlenderRepeatHorizontal2();
                repeatHorizontal2.setEdgeWidth(0.01f);
                chain.addBlender(repeatHorizontal2);
                chain.setName("v1v2h2");
                filters.add(chain);

                chain = new TransitionGroup();
                // HypotenuseBlendTransition leads this chain, followed by HypotenuseH2Blender and
                // a repeat vertical blender with edge width 0.01f.
                chain.addBlender(new HypotenuseBlendTransition());
                chain.addBlender(new HypotenuseH2Blender() );
                repeatVertical2 = new BlenderRepeatVertical2();
                repeatVertical2.setEdgeWidth(0.01f);
                chain.addBlender(repeatVertical2);
                chain.setName("h1h2v2");
                filters.add(chain);

                chain = new TransitionGroup();
                chain.addBlender(new CosineCurveSwapBlender());
                chain.addBlender(new CosineCurveSwapBlender());
                repeatHorizontal2 = new BlenderRepeatHorizontal2();
                repeatHorizontal2.setEdgeWidth(0.01f);
                chain.addBlender(repeatHorizontal2);
                chain.setName("c2c2h2");
                filters.add(chain);


                chain = new TransitionGroup();
                chain.addBlender(new CosineCurveBlender());
                chain.addBlender(new CosineCurveBlender());
                repeatVertical2 = new BlenderRepeatVertical2();
                repeatVertical2.setEdgeWidth(0.01f);
                chain.addBlender(repeatVertical2);
                chain.setName("c1c1v2");
                filters.add(chain);


                chain = new TransitionGroup();
                // The radial, Chebyshev and Manhattan chains below share one pattern: two default
                // instances of the same blender followed by one repeat blender with edge width
                // 0.01f, once vertical and once horizontal.
                chain.addBlender(new RadialBlender2());
                chain.addBlender(new RadialBlender2());
                repeatVertical2 = new BlenderRepeatVertical2();
                repeatVertical2.setEdgeWidth(0.01f);
                chain.addBlender(repeatVertical2);
                chain.setName("rc2rc2v2");
                filters.add(chain);

                chain = new TransitionGroup();
                chain.addBlender(new RadialBlender2());
                chain.addBlender(new RadialBlender2());
                repeatHorizontal2 = new BlenderRepeatHorizontal2();
                repeatHorizontal2.setEdgeWidth(0.01f);
                chain.addBlender(repeatHorizontal2);
                chain.setName("rc2rc2h2");
                filters.add(chain);

                chain = new TransitionGroup();
                chain.addBlender(new ChebyshevBlender());
                chain.addBlender(new ChebyshevBlender());
                repeatVertical2 = new BlenderRepeatVertical2();
                repeatVertical2.setEdgeWidth(0.01f);
                chain.addBlender(repeatVertical2);
                chain.setName("rr2rr2v2");
                filters.add(chain);

                chain = new TransitionGroup();
                chain.addBlender(new ChebyshevBlender());
                chain.addBlender(new ChebyshevBlender());
                repeatHorizontal2 = new BlenderRepeatHorizontal2();
                repeatHorizontal2.setEdgeWidth(0.01f);
                chain.addBlender(repeatHorizontal2);
                chain.setName("rr2rr2h2");
                filters.add(chain);

                chain = new TransitionGroup();
                chain.addBlender(new ManhattanBlender());
                chain.addBlender(new ManhattanBlender());
                repeatVertical2 = new BlenderRepeatVertical2();
                repeatVertical2.setEdgeWidth(0.01f);
                chain.addBlender(repeatVertical2);
                chain.setName("rp2rp2v2");
                filters.add(chain);

                chain = new TransitionGroup();
                chain.addBlender(new ManhattanBlender());
                chain.addBlender(new ManhattanBlender());
                repeatHorizontal2 = new BlenderRepeatHorizontal2();
                repeatHorizontal2.setEdgeWidth(0.01f);
                chain.addBlender(repeatHorizontal2);
                chain.setName("rp2rp2h2");
                // The last chain is not added here; it goes into base and is appended after the
                // switch, making rp2rp2h2 the 22nd and final entry. A chain added after this one
                // must take over that role or be added directly.
                base = chain;
                break;
            }
            // Case 1 has no statements and falls through, so modes 1 and 2 produce identical
            // lists.
            case 1:
            case 2: // single blenders
                // SplitBlendTransition is added here and again further down as a separate
                // instance, so this list holds two entries of that type.
                filters.add(new SplitBlendTransition());
                filters.add(new Swap());
                filters.add(new DoorWayBlendTransition());
                filters.add(new MosaicTransition() );
                filters.add(new PerlinNoiseTransition() );
                filters.add(new HeartBlendTransition());

                // Every entry in this case is a default-constructed single blender with no setters
                // called.
                filters.add(new CosineCurveBlender());
                filters.add(new CosineCurveSwapBlender());

                filters.add(new BlenderRepeatVertical2() );
                filters.add(new BlenderRepeatHorizontal2() );
                filters.add(new BlenderDiagonal1() );
                filters.add(new BlenderDiagonal2());

                filters.add(new BlenderSplit1());
                filters.add(new BlenderSplit2());
                filters.add(new BlenderSplit3());
                filters.add(new SplitBlendTransition());
                filters.add(new HorizontalRectBlender());
                filters.add(new VerticalRectBlender());

                filters.add(new Log1OpBlender());
                filters.add(new Log2OpBlender());
                filters.add(new BlenderTrigonometry1());
                filters.add(new Inverse1OpBlender() );
                filters.add(new HyperbolaOneBlendTransition() );
                filters.add(new HyperbolaTwoBlendTransition() );
                filters.add(new SineWaveBlender());
                filters.add(new HyperbolaThreeBlendTransition() );
                filters.add(new Hyperbola22Blender() );
                filters.add(new PolarBlender());
                filters.add(new BlenderSine12() );

                filters.add(new SineCurveBlender());
                filters.add(new BlenderFlower1() );
                filters.add(new BlenderFlower2() );

                filters.add(new RadialBlender2() );
                filters.add(new ChebyshevBlender());
                filters.add(new ManhattanBlender());
                filters.add(new MergeBlender());
                filters.add(new LrGridBlendTransition());
                filters.add(new UdGridBlendTransition());
                filters.add(new HypotenuseBlendTransition());
                filters.add(new HypotenuseV1Blender());
                filters.add(new BlenderGridCurve1());
                filters.add(new BlenderGridCurve2());
                filters.add(new SquareGridBlendTransition());
                filters.add(new BlenderGridCircle());
                filters.add(new CubeBlendTransition());
                filters.add(new AntiDiagonalGridBlendTransition());
                filters.add(new VerticalGridBlendTransition());

                // BlenderGridHorizontal becomes the 48th and last entry through the shared append
                // after the switch, after the 47 added above.
                base = new BlenderGridHorizontal();
                break;
            // Braced like case 4 so its locals live in their own scope.
            case 3: // chains of two blenders
            {

                TransitionGroup chain = new TransitionGroup();
                chain.addBlender(new HypotenuseV2Blender());
                chain.addBlender(new HypotenuseBlendTransition());
                chain.setName("hyv2h1");
                filters.add(chain);

                chain = new TransitionGroup();
                chain.addBlender(new HypotenuseV1Blender());
                chain.addBlender(new HypotenuseH2Blender());
                chain.setName("hyv1h2");
                filters.add(chain);


                chain = new TransitionGroup();
                chain.addBlender(new HypotenuseH2Blender());
                chain.addBlender(new HypotenuseV1Blender());
                chain.setName("hyh2v1");
                filters.add(chain);

                chain = new TransitionGroup();
                chain.addBlender(new HypotenuseBlendTransition());
                chain.addBlender(new HypotenuseV2Blender());
                chain.setName("hyh1v2");
                filters.add(chain);


                chain = new TransitionGroup();
                // This repeatVertical2 is a new local in this block and has no link to the
                // variable of the same name in case 4.
                BlenderRepeatVertical2 repeatVertical2 = new BlenderRepeatVertical2();
                repeatVertical2.setEdgeWidth(0.01f);
                chain.addBlender(repeatVertical2);
                BlenderRepeatHorizontal2 repeatHorizontal2 = new BlenderRepeatHorizontal2();
                repeatHorizontal2.setEdgeWidth(0.01f);

                chain.addBlender(repeatHorizontal2);
                chain.setName("v2h2");
                filters.add(chain);

                chain = new TransitionGroup();
                repeatHorizontal2 = new BlenderRepeatHorizontal2();
                repeatHorizontal2.setEdgeWidth(0.01f);
                chain.addBlender(repeatHorizontal2);
                repeatVertical2 = new BlenderRepeatVertical2();
                repeatVertical2.setEdgeWidth(0.01f);
                chain.addBlender(repeatVertical2);
                chain.setName("h2v2");
                filters.add(chain);

                chain = new TransitionGroup();
                repeatHorizontal2 = new BlenderRepeatHorizontal2();
                repeatHorizontal2.setEdgeWidth(0.01f);
                chain.addBlender(repeatHorizontal2);
                Log2OpBlender log2OpBlender = new Log2OpBlender();
                // The two log chains place their log blender at centerX .65 and .35, which sit the
                // same 0.15 either side of 0.5, and both use edge width 0.1f, ten times the 0.01f
                // of the repeat blender before them.
                log2OpBlender.setCenterX(.65f);
                log2OpBlender.setEdgeWidth(.1f);
                chain.addBlender(log2OpBlender);
                chain.setName("h2log2");
                filters.add(chain);


                chain = new TransitionGroup();
                repeatHorizontal2 = new BlenderRepeatHorizontal2();
                repeatHorizontal2.setEdgeWidth(0.01f);
                chain.addBlender(repeatHorizontal2);
                Log1OpBlender log1OpBlender = new Log1OpBlender();
                log1OpBlender.setCenterX(.35f);
                log1OpBlender.setEdgeWidth(0.1f);
                chain.addBlender(log1OpBlender );

                chain.setName("h2log1");
                filters.add(chain);


                chain = new TransitionGroup();
                repeatVertical2 = new BlenderRepeatVertical2();
                repeatVertical2.setEdgeWidth(0.01f);
                chain.addBlender(repeatVertical2);
                chain.addBlender(new BlenderTrigonometry1());
                chain.setName("v2tri1");
                filters.add(chain);


                chain = new TransitionGroup();
                repeatHorizontal2 = new BlenderRepeatHorizontal2();
                repeatHorizontal2.setEdgeWidth(0.01f);
                chain.addBlender(repeatHorizontal2);
                chain.addBlender(new PolarBlender());
                chain.setName("h2polar1");
                filters.add(chain);


                chain = new TransitionGroup();
                repeatVertical2 = new BlenderRepeatVertical2();
                repeatVertical2.setEdgeWidth(0.01f);
                chain.addBlender(repeatVertical2);
                chain.addBlender(new HyperbolaThreeBlendTransition());
                chain.setName("v2hyper21");
                filters.add(chain);


                chain = new TransitionGroup();
                repeatHorizontal2 = new BlenderRepeatHorizontal2();
                repeatHorizontal2.setEdgeWidth(0.01f);
                chain.addBlender(repeatHorizontal2);
                chain.addBlender(new Hyperbola22Blender() );
                chain.setName("h2hyper22");
                filters.add(chain);

                chain = new TransitionGroup();
                repeatHorizontal2 = new BlenderRepeatHorizontal2();
                // Both horizontal repeat blenders in this chain are given the same centerY of .33
                // and edge width 0.01f.
                repeatHorizontal2.setCenterY(.33f);
                repeatHorizontal2.setEdgeWidth(0.01f);
                chain.addBlender(repeatHorizontal2);
                repeatHorizontal2 = new BlenderRepeatHorizontal2();
                repeatHorizontal2.setCenterY(.33f);
                repeatHorizontal2.setEdgeWidth(0.01f);
                chain.addBlender(repeatHorizontal2);
                chain.setName("h3");
                filters.add(chain);

                chain = new TransitionGroup();
                repeatVertical2 = new BlenderRepeatVertical2();
                // The vertical pair is set to centerX .66 first and .33 second, each with edge
                // width 0.01f.
                repeatVertical2.setCenterX(.66f);
                repeatVertical2.setEdgeWidth(0.01f);
                chain.addBlender(repeatVertical2);
                repeatVertical2 = new BlenderRepeatVertical2();
                repeatVertical2.setCenterX(.33f);
                repeatVertical2.setEdgeWidth(0.01f);
                chain.addBlender(repeatVertical2);
                chain.setName("v3");
                filters.add(chain);

                chain = new TransitionGroup();
                // curve12 and curve21 hold the same two cosine blenders in opposite order, so only
                // the position of each blender in the group differs.
                chain.addBlender(new CosineCurveBlender());
                chain.addBlender(new CosineCurveSwapBlender());
                chain.setName("curve12");
                filters.add(chain);

                chain = new TransitionGroup();
                chain.addBlender(new CosineCurveSwapBlender());
                chain.addBlender(new CosineCurveBlender());
                chain.setName("curve21");
                filters.add(chain);

                chain = new TransitionGroup();
                BlenderDiagonal1 diagonal1 = new BlenderDiagonal1();
                // The diagonal blenders get edge width 0.02f, twice the 0.01f used for the repeat
                // blenders, and each slot again gets its own instance.
                diagonal1.setEdgeWidth(0.02f);
                chain.addBlender(diagonal1);
                diagonal1 = new BlenderDiagonal1();
                diagonal1.setEdgeWidth(0.02f);
                chain.addBlender(diagonal1);
                chain.setName("d1d1");
                filters.add(chain);

                chain = new TransitionGroup();
                BlenderDiagonal2 diagonal2 = new BlenderDiagonal2();
                diagonal2.setEdgeWidth(0.02f);
                chain.addBlender(diagonal2);
                diagonal2 = new BlenderDiagonal2();
                diagonal2.setEdgeWidth(0.02f);
                chain.addBlender(diagonal2);
                chain.setName("d2d2");
                filters.add(chain);

                chain = new TransitionGroup();
                chain.addBlender(new CosineCurveBlender());
                repeatVertical2 = new BlenderRepeatVertical2();
                repeatVertical2.setEdgeWidth(0.01f);
                chain.addBlender(repeatVertical2);
                chain.setName("c1v2");
                filters.add(chain);


                chain = new TransitionGroup();
                chain.addBlender(new CosineCurveSwapBlender());
                repeatHorizontal2 = new BlenderRepeatHorizontal2();
                repeatHorizontal2.setEdgeWidth(0.01f);
                chain.addBlender(repeatHorizontal2);
                chain.setName("c2h2");
                filters.add(chain);

                // The six chains from here pair one repeat blender (edge width 0.01f) with a
                // default radial, Chebyshev or Manhattan blender, first with horizontal and then
                // with vertical.
                chain = new TransitionGroup();
                repeatHorizontal2 = new BlenderRepeatHorizontal2();
                repeatHorizontal2.setEdgeWidth(0.01f);
                chain.addBlender(repeatHorizontal2);
                chain.addBlender(new RadialBlender2());
                chain.setName("h2rc2");
                filters.add(chain);

                chain = new TransitionGroup();
                repeatHorizontal2 = new BlenderRepeatHorizontal2();
                repeatHorizontal2.setEdgeWidth(0.01f);
                chain.addBlender(repeatHorizontal2);
                chain.addBlender(new ChebyshevBlender());
                chain.setName("h2rr2");
                filters.add(chain);

                chain = new TransitionGroup();
                repeatHorizontal2 = new BlenderRepeatHorizontal2();
                repeatHorizontal2.setEdgeWidth(0.01f);
                chain.addBlender(repeatHorizontal2);
                chain.addBlender(new ManhattanBlender());
                chain.setName("h2rp2");
                filters.add(chain);

                chain = new TransitionGroup();
                repeatVertical2 = new BlenderRepeatVertical2();
                repeatVertical2.setEdgeWidth(0.01f);
                chain.addBlender(repeatVertical2);
                chain.addBlender(new RadialBlender2());
                chain.setName("v2rc2");
                filters.add(chain);

                chain = new TransitionGroup();
                repeatVertical2 = new BlenderRepeatVertical2();
                repeatVertical2.setEdgeWidth(0.01f);
                chain.addBlender(repeatVertical2);
                chain.addBlender(new ChebyshevBlender());
                chain.setName("v2rr2");
                filters.add(chain);

                chain = new TransitionGroup();
                repeatVertical2 = new BlenderRepeatVertical2();
                repeatVertical2.setEdgeWidth(0.01f);
                chain.addBlender(repeatVertical2);
                chain.addBlender(new ManhattanBlender());
                chain.setName("v2rp2");
                // As in case 4, the final chain is stored in base instead of being added, so v2rp2
                // lands last as the 26th entry.
                base = chain;
                break;
            }

            // Any mode outside 1 to 4, such as 0 or 5, returns the still-empty list here and skips
            // the append of base below.
            default:
                return filters;
        }
        // Shared tail for cases 1 to 4; base is always assigned by the time control gets here.
        filters.add(base);
        return filters;
    }
}

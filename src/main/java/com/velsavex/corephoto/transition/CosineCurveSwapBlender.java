/*
 * Applies the same wavy split as the cosine curve blender with the axes swapped: the cosine runs
 * along t and the linear term along s, so the curve crosses the frame top to bottom. classify
 * returns 0 left of it, 1 right of it and 2 inside the ±2·blur band.
 */
package com.velsavex.corephoto.transition;

public class CosineCurveSwapBlender extends BaseBlender {

    public CosineCurveSwapBlender() {

        blenderName= "BlenderCurve2";
    }

    @Override
    public int classify(float ptX, float ptY, float blur, float s, float t) {

        // Example with blur 0.1, t = ptY and s = ptX - 0.1: val = cos(0) - 1 = 0, which lies
        // inside ±0.2, so the result is 2.
        double val= Math.cos(10.0*(t-ptY)) + 10.0*(s-ptX);

        // edge width follows the blur argument, as in the shader
        if(val< -2*blur ){
            return 0;
        }else if(val < 2 * blur){
            return 2;
        }else{
            return 1;
        }

    }

    @Override
    public String getShaderCode() {

        // Ramps from source at absV = -delta to destination at +delta, then mixes toward white by
        // alpha, so alpha 1 leaves the edge untouched.
        return " float absV = cos((t-ptY)*10.0) + (s-ptX)*10.0 ;\n" +
                "float delta=blurV*2.0;\n" +
                "if(absV< -delta){\n" +
                "\t\ttexel=srcTexel;\n" +
                "}else if(absV < delta){\n" +
                " \tfloat param= (absV+delta)/(2.0*delta);\n" +
                " \ttexel= mix(srcTexel, desTexel, param);\n" +
                "     texel= mix(vec3(1.0,1.0,1.0), texel,  alpha);\n" +
                "}else{\n" +
                "\t\ttexel=desTexel;\n" +
                "}" ;

    }


}

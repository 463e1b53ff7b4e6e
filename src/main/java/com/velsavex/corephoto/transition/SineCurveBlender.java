/*
 * Splits the frame along a damped sine wave, t - ptY = -0.33·sin(20·dx)/(20·dx), through (ptX,
 * ptY). classify returns 0 below it, 1 above it and 2 within ±blur/2 of it, and the shader fades
 * and whitens that band.
 */
package com.velsavex.corephoto.transition;

public class SineCurveBlender extends BaseBlender {

    public SineCurveBlender(){
         blenderName= "Sin11Op";
    }

    @Override
    public int classify(float ptX, float ptY, float blur, float s, float t) {

        double val= 0;
        // On the column s == ptX the whole expression is skipped and val stays 0 whatever t is, so
        // with positive blur that column classifies as 2.
        if(s-ptX!=0){
            // Example with dx 0.05, dy -0.3 and blur 0.1: sin(1)/1 ≈ 0.841, times 0.33 ≈ 0.278, so
            // val ≈ -0.022, which lies inside ±0.05 and gives 2.
            val= (t-ptY) + 0.33d*Math.sin( 20.0f*(s-ptX) )/(20.0f*(s-ptX));
        }

        if(val< -blur*0.5 ){
            return 0;
        }else if(val < blur*0.5){
            return 2;
        }else{
            return 1;
        }

    }

    @Override
    public String getShaderCode() {

        return " float absV =0.0;\n" +
                " if(s-ptX!=0.0){ absV= (t-ptY) + 0.33*sin(20.0*(s-ptX))/(20.0*(s-ptX)); }\n" +
                "float delta=blurV*0.5;\n" +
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

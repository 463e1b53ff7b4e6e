/*
 * Splits the frame along the curve (t-ptY)^2(s-ptX)^2 = c^4 with c = 0.1+0.6*blurV. The
 * destination lies near the axes through (ptX,ptY) and the source lies beyond them. classify and
 * the GLSL share the formula and the ±0.1 band, so they must be changed together.
 */
package com.velsavex.corephoto.transition;

public class Hyperbola22Blender extends BaseBlender {

    public Hyperbola22Blender() {
        // Wider default edge than the base 0.05.
        this.blurRadius = 0.2f;
        this.blenderName = "Hyperbola22";
    }

    @Override
    public int classify(float ptX, float ptY, float blurV, float s, float t) {

        double c=0.1+0.6*blurV;
        // Example: with blurV 0, c=0.1 and c^4=0.0001; a point 0.1 from the centre on both axes
        // gives 0.0001/0.0001-1=0, which falls inside the transition band.
        double value=(t-ptY)*(t-ptY)*(s-ptX)*(s-ptX)/(c*c*c*c)-1;
        int classify;
        if(value<-0.1){
            classify=1;
        }else if(value<0.1){
            classify=2;
        }else{
            classify=0;
        }
        return classify;
    }

    @Override
    public String getShaderCode() {

        // Inside the band, param runs 0..1 as absV goes from -0.1 to 0.1, fading from destination
        // to source; the result is then mixed toward white as alpha drops below 1.
        return " float c= 0.1 + 0.6*blurV;\n"+
                " float absV= (t-ptY)*(t-ptY)*(s-ptX)*(s-ptX)/(c*c*c*c) - 1.0;\n"+
                "float delta=0.1;\n" +
                "if(absV<-delta){\n"+
                "\t\ttexel=desTexel;\n"+
                "}else if(absV < delta){\n" +
                " \tfloat param= (absV+delta)/(2.0*delta);\n" +
                " \ttexel= mix(desTexel, srcTexel, param);\n"+
                "     texel= mix(vec3(1.0,1.0,1.0), texel,  alpha);\n"+
                "}else{\n" +
                "\t\ttexel=srcTexel;\n"+
                "}";

    }

}

/*
 * Splits the frame along a polar curve around (ptX, ptY) whose radius, (2 + b·cos angle)/8, grows
 * with b = 20·blur. classify returns 0 inside, 1 outside and 2 within a fixed ±0.03 of the curve,
 * and the shader fades and whitens that band the same way. The constructor sets blurRadius to
 * 0.25.
 */
package com.velsavex.corephoto.transition;

public class PolarBlender extends BaseBlender {

    public PolarBlender() {
        blurRadius= 0.25f;
        blenderName= "Polar1";
    }

    @Override
    public int classify(float ptX, float ptY, float blur, float s, float t) {

        float b=0.0f+20.0f*blur;
        double r= Math.sqrt((s-ptX)*(s-ptX) + (t-ptY)*(t-ptY));

        // When s equals ptX the angle is taken as 0, so on that column cos is 1 and the radius is
        // (2 + b)/8.
        double angle= s-ptX!=0?Math.atan2(t-ptY, s-ptX):0;

        // Example with blur 0: b is 0, so the curve is a circle of radius 0.25. A pixel 0.3 away
        // gives val 0.05, which is at least 0.03, so the result is 1.
        double val= r - (2.0f+ b*Math.cos(angle))/8.0f;

        if(val< -0.03){
            return 0;
        }else if(val < 0.03){
            return 2;
        }else{
            return 1;
        }

    }

    @Override
    public String getShaderCode() {

        return " float b= 0.0+ 20.0*blurV;\n" +
                "float r= sqrt((s-ptX)*(s-ptX) + (t-ptY)*(t-ptY));\n" +
                "float angle=0.0;\n" +
                "if(s-ptX != 0.0){ angle = atan((t-ptY), (s-ptX));}\n" +
                "float absV= r - (2.0 + b*cos(angle))/8.0;\n" +
                "float delta=0.03;\n" +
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

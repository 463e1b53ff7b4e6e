/*
 * Splits the picture along a curve into a source side, a destination side and a blend band between
 * them. The curve is a parabola with a sine ripple through the point (s, t). classify uses the
 * same formula and ±0.03 threshold on the CPU that getShaderCode emits as GLSL.
 */
package com.velsavex.corephoto.transition;

public class SineWaveBlender extends BaseBlender{

    public SineWaveBlender() {
        blurRadius= 0.25f;
        blenderName= "Random1Op";
    }

    @Override
    public int classify(float ptX, float ptY, float blur, float s, float t) {
        // c is the ripple's frequency: blur 0 gives 1, and blur 0.25 gives 1 + 34 = 35.
        float c= 1.0f + 136.0f*blur;
        double val= t - ptY - (2.0f*(s-ptX))*(2.0f*(s-ptX))/6f - Math.sin((double) c*(s-ptX))/6;

        // Example: at ptX = s and ptY = t every term is 0, so val = 0 lies in the band and gives
        // 2. A point with ptY well below t gives a positive val, so 1, which is the shader's
        // desTexel side.
        if(val< -0.03f){
            return 0;
        }else if(val < 0.03f){
            return 2;
        }else{
            return 1;
        }

    }

    @Override
    public String getShaderCode() {

        // Inside the band, param runs from 0 to 1 as absV goes from -delta to delta, fading source
        // into destination. The result is then mixed toward white by alpha: alpha 1 keeps the
        // texel, alpha 0 gives white.
        return "float c=1.0 + 136.0*blurV;\n" +
                " float absV= (t-ptY) - (2.0*(s-ptX))*(2.0*(s-ptX))/6.0 - sin(c*(s-ptX))/6.0 ;\n" +
                "float delta=0.03;\n" +
                "if(absV<-delta){\n" +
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

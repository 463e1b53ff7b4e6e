/*
 * Classifies s>0.5 as source and the rest as destination; when shaderEnabled is false, its GLSL
 * mixes source and destination by ptX.
 */
package com.velsavex.corephoto.transition;

public class MergeBlender extends BaseBlender {

	public MergeBlender() {
		this.blenderName = "BlenderMerge";
	}

	@Override
	public int classify(float ptX, float ptY, float blurV, float s, float t) {
		return s>0.5 ? 0:1;
	}

	@Override
	public String getShaderCode() {
		String code;
        if(shaderEnabled){
            code="";
        }else{
            code="texel= mix(srcTexel, desTexel, ptX);\n";
        }
		return code;
	}
}

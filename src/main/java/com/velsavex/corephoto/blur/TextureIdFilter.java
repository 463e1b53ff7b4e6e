/*
 * Wraps an existing GL texture id on a given unit, with no image path.
 */
package com.velsavex.corephoto.blur;

import com.velsavex.corephoto.blur.base.GlProgramFilter;

public class TextureIdFilter extends GlProgramFilter {
	
	public TextureIdFilter(int unit, int textureId){
		super(null,3, unit, 1);
		this.textureId =textureId;
	}

}

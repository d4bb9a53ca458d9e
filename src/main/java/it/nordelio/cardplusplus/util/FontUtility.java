/*
 * Turns libGDX's default bitmap font into a smoothed font of a given size and colour; every call
 * creates a new font with its own texture.
 */
package it.nordelio.cardplusplus.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * Builds fonts from libGDX's built-in 15 pixel font, scaled to the asked size.
 */
public class FontUtility {

	public static BitmapFont build(int size, Color color) {
		BitmapFont font = new BitmapFont();
		// The scale is size over 15, e.g. 30 gives 2 and 10 gives about 0.67.
		font.getData().setScale(size / 15f);
		font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		font.setColor(color);
		return font;
	}
}

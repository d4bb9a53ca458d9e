/*
 * Gives states empty default update, render and init, plus helpers that draw text horizontally
 * centered on screen.
 */
package it.nordelio.cardplusplus.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector3;

/**
 * Commodity class used as base class for other game states.
 * Provides easy access other base functionalities.
 */
public abstract class BaseState implements State {

	protected void drawCentered(String string, SpriteBatch batch, BitmapFont bitmapFont, int y, OrthographicCamera camera) {
		float x = getCenteredX(bitmapFont, string);
		// The centered screen x is unprojected to world x, then shifted left by one unit per
		// character; y is passed through unchanged.
		bitmapFont.draw(batch, string, camera.unproject(new Vector3(x, y, 0)).x - string.length(), y);
	}

	protected float getCenteredX(BitmapFont bitmapFont, String string) {
		GlyphLayout layout = new GlyphLayout();
		layout.setText(bitmapFont, string);
		float strWidth = layout.width;
		// For example, a screen 480 wide and text 40 wide give (480 - 40) / 2 = 220.
		return (Gdx.graphics.getWidth() - strWidth) / 2;
	}

	public void render(SpriteBatch batch, OrthographicCamera camera) {
	}

	public void init() {
	}

	public void update() {
	}
}

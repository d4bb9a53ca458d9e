/*
 * Draws a texture at a fixed position and tests screen touches against its bounds, converting them
 * to world coordinates with the camera captured on the first render; until that render every touch
 * returns false.
 */
package it.nordelio.cardplusplus.gui;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;

/**
 * A simple button obj.
 */
public class SimpleButton {
	OrthographicCamera camera;
	public int x;
	public int y;
	public boolean enabled = true;
	Texture texture;
	Rectangle rect;
	
	public SimpleButton(Texture texture, int x, int y) {
		this.texture = texture;
		this.x = x;
		this.y = y;
		// The hit rectangle is fixed here from x, y and the texture size.
		this.rect = new Rectangle(this.x, this.y, this.texture.getWidth(), this.texture.getHeight());
	}
	
	public void render(SpriteBatch batch, OrthographicCamera camera) {
		if (this.camera == null) {
			this.camera = camera;
		}
		batch.draw(this.texture, x, y);
	}

	public boolean touch(int x, int y) {
		if ((this.camera != null) && enabled) {
			// Input y grows downwards; unproject maps the point into the camera's world space
			// before the bounds test.
			Vector3 worldCoordinates = this.camera.unproject(new Vector3(x, y, 0));
			return this.rect.contains(worldCoordinates.x, worldCoordinates.y);
		}
		return false;
	}

	public void update() {
		; // no action to do
	}
}

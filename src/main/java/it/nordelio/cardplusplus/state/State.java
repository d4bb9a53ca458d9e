/*
 * Contract for a screen driven by StateManager: init on entry, then repeated update and render
 * calls.
 */
package it.nordelio.cardplusplus.state;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface State {

	void update();

	void render(SpriteBatch batch, OrthographicCamera camera);

	void init();

	String getName();
}

/*
 * Wraps a SimpleButton tied to one bonus type: it draws the button with the stored count of that
 * bonus, and accepts touches only while that count is above zero. The count is read from
 * preferences on every render and every touch, and it is not kept in a field here.
 */
package it.nordelio.cardplusplus.gui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import it.nordelio.cardplusplus.BonusEnum;
import it.nordelio.cardplusplus.util.FontUtility;
import it.nordelio.cardplusplus.util.PreferencesUtil;

/**
 * Bassically a SimpleButton that show the current available bonus.
 * @see SimpleButton
 */
public class BonusButton {
	SimpleButton button;
	BitmapFont font8red;
	BonusEnum type;
	
	public BonusButton(Texture texture, int x, int y, BonusEnum type) {
		this.button = new SimpleButton(texture, x, y);
		this.font8red = FontUtility.build(25, Color.valueOf("#ff0000"));
		this.type = type;
	}
	
	public void render(SpriteBatch batch, OrthographicCamera camera) {
		this.button.render(batch, camera);
		int bonus = PreferencesUtil.readBonus(this.type);
		// A count of zero is still drawn; only a negative value hides the number.
		if (bonus >= 0) {
			this.font8red.draw(batch, "" + bonus, button.x + 60, button.y + 20);
		}
	}

	public boolean touch(int x, int y) {
		// With no bonus left the press is refused here, before the wrapped button's own enabled
		// and camera checks run.
		if (PreferencesUtil.readBonus(this.type) > 0) {
			return this.button.touch(x, y);
		}
		return false;
	}

	public void update() {
		; // no action to do
	}
	
	public void enable(boolean flag) {
		this.button.enabled = flag;
	}

}

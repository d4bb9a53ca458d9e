/*
 * Steps through six tutorial pages, each an image with a caption, one page per touch; after the
 * sixth it returns to the menu and marks the tutorial done. Images and captions are loaded once in
 * the constructor, so the caption language is fixed at that moment.
 */
package it.nordelio.cardplusplus.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import it.nordelio.cardplusplus.util.Colors;
import it.nordelio.cardplusplus.util.FontUtility;
import it.nordelio.cardplusplus.util.LangUtil;
import it.nordelio.cardplusplus.util.PreferencesUtil;

public class TutorialState extends BaseState {
	public static final String STATE_TUTORIAL = "stateTutorial";
	StateManager manager;
	BitmapFont font;
	BitmapFont font8;
	BitmapFont font12;
	Texture[] images;
	String[] messages;
	int step;

	public TutorialState(StateManager manager) {
		this.manager = manager;

		this.font12 = FontUtility.build(50, Color.valueOf("#ff0000"));
		this.font8 = FontUtility.build(25, Color.valueOf("#ff0000"));
		font = FontUtility.build(20, Colors.white);

		images = new Texture[6];
		messages = new String[6];
		// Files are tutorial1.png to tutorial6.png, matching the six captions.
		for (int i = 0; i < images.length; i++) {
			images[i] = new Texture("tutorial" + (i + 1) + ".png");
		}
		if (LangUtil.getLang().equals("italiano (Italia)")) {
			messages[0] = "Tocca per continuare";
			messages[1] = "Crea combinazioni di 4+ numeri";
			messages[2] = "Tocca per aumentarne il valore";
			messages[3] = "Un esempio di combinazione valida";
			messages[4] = "Guadagna punti!";
			messages[5] = "ogni 500 punti un bonus casuale!";
		} else {
			messages[0] = "Touch to continue";
			messages[1] = "Goal is to create 4+ equal numbers";
			messages[2] = "Touch a number to increase by one";
			messages[3] = "An example of valid combination";
			messages[4] = "Gives you more points";
			messages[5] = "every 500 points a random bonus!";
		}
	}

	@Override
	public void init() {
		// Resetting is needed because a finished run leaves step at 6.
		step = 0;
	}

	@Override
	public void update() {
		if (Gdx.input.justTouched()) {
			step++;
		}
		// The switch happens in the same update that reaches 6, so after enter the manager renders
		// the menu instead and images[6] is not read through the manager.
		if (step >= 6) {
			this.manager.enter(MenuState.STATE_MENU);
			PreferencesUtil.firstTutorialDone();
		}
	}

	@Override
	public void render(SpriteBatch batch, OrthographicCamera camera) {
		batch.draw(images[step], 0, 0);
		// The last page places its caption lower, at y 640 instead of 750.
		if (step < 5) {
			font8.draw(batch, messages[step], 30, 750);
		} else {
			font8.draw(batch, messages[step], 30, 640);
		}
	}




	@Override
	public String getName() {
		return STATE_TUTORIAL;
	}

}

/*
 * Shows the statistics screen: each render reads the played games, the totals for each bonus and
 * whether the tutorial is done straight from preferences, and draws every line in Italian or
 * English. Any touch returns to the menu.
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

public class StatsState extends BaseState {
	public static final String STATE_STATS = "stateStats";
	StateManager manager;
	BitmapFont font;
	BitmapFont font8;
	BitmapFont font12;
	Texture[] images;
	String[] messages;
	int step;

	public StatsState(StateManager manager) {
		this.manager = manager;

		// Three sizes: font12 for the title, font8 for the stat lines and the prompt, font for the
		// footer text.
		this.font12 = FontUtility.build(40, Color.valueOf("#ffffff"));
		this.font8 = FontUtility.build(25, Color.valueOf("#ffffff"));
		font = FontUtility.build(15, Colors.white);

	}

	@Override
	public void init() {
		step = 0;
	}

	@Override
	public void update() {
		// The touch is not checked against any button, so a tap anywhere leaves the screen.
		if (Gdx.input.justTouched()) {
			this.manager.enter(MenuState.STATE_MENU);
		}
	}

	@Override
	public void render(SpriteBatch batch, OrthographicCamera camera) {
		font.draw(batch, "Random tower of games 2020", 120, 755);
		// Both language variants are built each frame; internalRender draws just one of them.
		internalRender(this.font12, batch, "Statistiche", "Statistics", 120, 650);
		internalRender(this.font8, batch, "Partite giocate :  " + PreferencesUtil.getPlayedGames(), "Game played :  " + PreferencesUtil.getPlayedGames(), 50, 500);
		internalRender(this.font8, batch, "Rimescolta usati :  " + PreferencesUtil.readBonusShuffleTotal(), "Shuffle used :  " + PreferencesUtil.readBonusShuffleTotal(), 50, 450);
		internalRender(this.font8, batch, "Più uno a tutti usati :  " + PreferencesUtil.readBonusAllPlusOneTotal(), "Plus one all used :  " + PreferencesUtil.readBonusAllPlusOneTotal(), 50, 400);
		internalRender(this.font8, batch, "Meno uno a tutti usati :  " + PreferencesUtil.readBonusMinusOneTotal(), "Minus one all used :  " + PreferencesUtil.readBonusMinusOneTotal(), 50, 350);
		// firstTutorial is true once the tutorial has been marked done, which the menu and
		// tutorial screens both do.
		boolean firstTutorialDone = PreferencesUtil.firstTutorial();
		internalRender(this.font8, batch, "Tutorial completato : " + (firstTutorialDone ? "si" : "no"), "Tutorial completed : " + (firstTutorialDone ? "yes" : "no"), 50, 300);
		internalRender(this.font8, batch, "Tocca per continuare", "Touch to continue", 120, 100);
	}

	private void internalRender(BitmapFont bitmapFont, SpriteBatch batch, String itString, String enString, int x, int y) {
		// The Italian text is chosen only when the language string equals this exact value; every
		// other language gets English.
		if (LangUtil.getLang().equals("italiano (Italia)")) {
			bitmapFont.draw(batch, itString, x, y);
		} else {
			bitmapFont.draw(batch, enString, x, y);
		}
	}

	@Override
	public String getName() {
		return STATE_STATS;
	}


}

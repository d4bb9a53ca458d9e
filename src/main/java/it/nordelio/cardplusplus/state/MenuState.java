/*
 * Runs the title screen, loading its fonts, textures and buttons in init on each entry rather than
 * in the constructor. Each update advances a bouncing play image and routes a fresh touch to the
 * highscore, tutorial or stats screen by button; any other touch starts the game, except that the
 * first time it opens the tutorial and records it as seen.
 */
package it.nordelio.cardplusplus.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import it.nordelio.cardplusplus.CardPlusPlusGame;
import it.nordelio.cardplusplus.animation.Animation;
import it.nordelio.cardplusplus.animation.SmoothAnimation;
import it.nordelio.cardplusplus.gui.SimpleButton;
import it.nordelio.cardplusplus.util.Colors;
import it.nordelio.cardplusplus.util.FontUtility;
import it.nordelio.cardplusplus.util.PreferencesUtil;

public class MenuState extends BaseState {
	public static final String STATE_MENU = "stateMenu";

	StateManager manager;
	BitmapFont font;
	Animation animation;
	Texture logo;
	Texture play;
	boolean flip;
	SimpleButton rankingButton;
	SimpleButton helpButton;
	SimpleButton statsButton;


	public MenuState(StateManager manager) {
		this.manager = manager;
	}

	@Override
	public void init() {
		font = FontUtility.build(15, Colors.white);
        logo = new Texture("logo.png");
        play = new Texture("play.png");
        rankingButton = new SimpleButton(new Texture("attention.png"), 400, 720);
        helpButton = new SimpleButton(new Texture("help.png"), 400, 10);
        statsButton = new SimpleButton(new Texture("stats.png"), 10, 720);
        // animation must exist before update or render run, as both dereference it.
        startAnimation();
	}

	@Override
	public void update() {
		animation.update(Gdx.graphics.getDeltaTime());
		if (animation.isEnded()) {
			startAnimation();
		}
		if (Gdx.input.justTouched()) {
			// Buttons are tested in order and only the first hit counts.
			if (rankingButton.touch(Gdx.input.getX(), Gdx.input.getY())) {
				this.manager.enter(HighscoreState.STATE_HIGHSCORE);
			} else if (helpButton.touch(Gdx.input.getX(), Gdx.input.getY())) {
				this.manager.enter(TutorialState.STATE_TUTORIAL);
			} else if (statsButton.touch(Gdx.input.getX(), Gdx.input.getY())) {
				this.manager.enter(StatsState.STATE_STATS);
			} else if (!PreferencesUtil.firstTutorial()) {
				PreferencesUtil.firstTutorialDone();
				this.manager.enter(TutorialState.STATE_TUTORIAL);
			} else {
				this.manager.enter(GameState.STATE_GAME);
			}
        }
	}


	@Override
	public void render(SpriteBatch batch, OrthographicCamera camera) {
		batch.draw(logo, 0, 200);
		font.draw(batch, "Random tower of games 2020", 120, 755);
		font.draw(batch, CardPlusPlusGame.version, 10, 25);
		helpButton.render(batch, camera);
		statsButton.render(batch, camera);
		rankingButton.render(batch, camera);
		animation.draw(batch);
	}

	private void startAnimation() {
		// Same alternating bounce as the highscore screen: flip picks the leg between y 80 and 120
		// at x 210.
		if (flip) {
			flip = false;
			this.animation = new SmoothAnimation(new TextureRegion(play), 210, 120);
			((SmoothAnimation)animation).move(210, 80, 1.5f);
		} else {
			flip = true;
			this.animation = new SmoothAnimation(new TextureRegion(play), 210, 80);
			((SmoothAnimation)animation).move(210, 120, 1.5f);
		}
	}


	@Override
	public String getName() {
		return STATE_MENU;
	}

}

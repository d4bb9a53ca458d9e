/*
 * Shows the result screen: on entry it takes the last score from the manager's context, if there
 * is one, and passes it to the stored high score, then draws the best and current points, help and
 * stats buttons and a bouncing play image. A touch on help or stats opens that screen; a touch
 * anywhere else starts a new game.
 */
package it.nordelio.cardplusplus.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import it.nordelio.cardplusplus.animation.Animation;
import it.nordelio.cardplusplus.animation.SmoothAnimation;
import it.nordelio.cardplusplus.gui.SimpleButton;
import it.nordelio.cardplusplus.util.Colors;
import it.nordelio.cardplusplus.util.FontUtility;
import it.nordelio.cardplusplus.util.PreferencesUtil;

public class HighscoreState extends BaseState {
	public static final String STATE_HIGHSCORE = "stateHighscore";

	StateManager manager;
	BitmapFont font;
	BitmapFont font8;
	BitmapFont font12;
	Animation animation;
	int points;
	Texture logo;
	Texture play;
	boolean flip;
	SimpleButton helpButton;
	SimpleButton statsButton;

	boolean started = false;

	public HighscoreState(StateManager manager) {
		this.manager = manager;
		this.font12 = FontUtility.build(50, Color.valueOf("#f8f7f3"));
		this.font8 = FontUtility.build(40, Color.valueOf("#f8f7f3"));
		this.logo = new Texture("logo.png");
		play = new Texture("play.png");
		font = FontUtility.build(20, Colors.white);
		helpButton = new SimpleButton(new Texture("help.png"), 400, 10);
		statsButton = new SimpleButton(new Texture("stats.png"), 10, 720);
	}

	@Override
	public void init() {
		// StateManager has no way to remove a context key, so once a game has ended this branch
		// runs on every later entry with the last stored score.
		if (this.manager.get(StateManager.CURRENT_SCORE) != null) {
			this.points = (Integer)this.manager.get(StateManager.CURRENT_SCORE);
			PreferencesUtil.updateHighScore(this.points);
		}
		startAnimation();
	}

	@Override
	public void update() {
		animation.update(Gdx.graphics.getDeltaTime());
		// Each animation runs one leg of the bounce; when it ends, a new one starts in the
		// opposite direction.
		if (animation.isEnded()) {
			startAnimation();
		}
		if (Gdx.input.justTouched()) {
			if (helpButton.touch(Gdx.input.getX(), Gdx.input.getY())) {
				this.manager.enter(TutorialState.STATE_TUTORIAL);
			} else if (statsButton.touch(Gdx.input.getX(), Gdx.input.getY())) {
				this.manager.enter(StatsState.STATE_STATS);
			} else {
				this.manager.enter(GameState.STATE_GAME);
			}
		}
	}

	@Override
	public void render(SpriteBatch batch, OrthographicCamera camera) {
		batch.draw(logo, 0, 200);
		String bestText = "Best: " + PreferencesUtil.loadHighscore();
		this.font8.draw(batch, bestText, 100, 300);
		String currentText = "Current:  " + this.points;
		this.font8.draw(batch, currentText, 100, 250);
		this.font.draw(batch, "Random tower of games 2020", 120, 755);
		helpButton.render(batch, camera);
		statsButton.render(batch, camera);
		animation.draw(batch);
	}

	private void startAnimation() {
		// flip alternates the leg: from y 120 down to 80, or from 80 up to 120, over 1.5 time
		// units at x 210.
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
		return STATE_HIGHSCORE;
	}
}

/*
 * Runs the playing screen: the constructor loads the background, fonts and three bonus buttons,
 * and init, called on every entry, counts a played game, zeroes the points and builds either a
 * board restored from the saved game or a fresh one, then routes input to it. Each update advances
 * the board and copies its points; on a loss it stores the score in the manager's context, deletes
 * the saved game and switches to the highscore screen. backup gives the caller the text of an
 * unfinished board.
 */
package it.nordelio.cardplusplus.state;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import it.nordelio.cardplusplus.Board;
import it.nordelio.cardplusplus.BonusEnum;
import it.nordelio.cardplusplus.gui.BonusButton;
import it.nordelio.cardplusplus.util.FontUtility;
import it.nordelio.cardplusplus.util.LangUtil;
import it.nordelio.cardplusplus.util.PreferencesUtil;
import it.nordelio.cardplusplus.util.Toast;

public class GameState extends BaseState {
	public static final String STATE_GAME = "stateGame";
	BitmapFont font12white;
	StateManager manager;
	int points;
	Board board;
	Texture boardBackground;
	OrthographicCamera camera;
	BonusButton plusOne;
	BonusButton minusOne;
	BonusButton shuffle;
	Toast toast;
	BitmapFont toastFont;

	public GameState(StateManager manager, OrthographicCamera camera) {
		super();
		this.points = 0;
		this.manager = manager;
		this.boardBackground = new Texture("board.png");
		this.font12white = FontUtility.build(50, Color.valueOf("#f8f7f3"));
		this.toastFont = FontUtility.build(50, Color.valueOf("#f8f7f3"));
		this.camera = camera;
		// The three buttons sit on one row at y 715, 168 units apart.
		this.minusOne = new BonusButton(new Texture("minus1.png"), 30,715, BonusEnum.ALL_MINUS_ONE);
		this.minusOne.enable(true);
		this.plusOne = new BonusButton(new Texture("plus1.png"), 198,715, BonusEnum.ALL_PLUS_ONE);
		this.plusOne.enable(true);
		this.shuffle = new BonusButton(new Texture("shuffle.png"), 366,715, BonusEnum.ALL_SHUFFLE);
		this.shuffle.enable(true);
	}

	@Override
	public void init() {
		PreferencesUtil.oneMoreGamePlayed();
		points = 0;
		Toast.ToastFactory toastFactory = new Toast.ToastFactory.Builder()
				.font(toastFont)
				.fadingDuration(0.01f)
				.positionY(30)
				.build();

		// A saved game is restored and announced with a short toast, which is in Italian only when
		// the language string matches exactly.
		if (PreferencesUtil.isLastGame()) {
			board = new Board(4, 40, 80, 100, camera, PreferencesUtil.getLastGame());
			String message = LangUtil.getLang().equals("italiano (Italia)") ? "Partita caricata" : "Game loaded";
			toast = toastFactory.create(message, Toast.Length.SHORT);
		} else {
			board = new Board(4, 40, 80, 100, camera);
		}

		// From here the board receives input events; setCatchBackKey keeps the back key from being
		// handled by the system.
		Gdx.input.setInputProcessor(board);
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void update() {
		board.update();

		points = board.getPoints();

		if (board.isLose()) {
			// Input is detached before leaving, so the board gets no more events once the game is
			// over.
			Gdx.input.setInputProcessor(null);
			manager.put(StateManager.CURRENT_SCORE, points);
			PreferencesUtil.removeLastGame();
			manager.enter(HighscoreState.STATE_HIGHSCORE);
		} else {
			// Each button is tested separately; a button reports a touch only when its bonus count
			// is positive and it has been rendered at least once.
			if (Gdx.input.justTouched()) {
				if (minusOne.touch(Gdx.input.getX(), Gdx.input.getY())) {
					board.minusOneAll();
				}
				if (plusOne.touch(Gdx.input.getX(), Gdx.input.getY())) {
					board.plusOneAll();
				}
				if (shuffle.touch(Gdx.input.getX(), Gdx.input.getY())) {
					board.shuffle();
				}
			}
		}
	}

	@Override
	public void render(SpriteBatch batch, OrthographicCamera camera) {
		batch.draw(boardBackground, 25, 65);
		drawCentered(points + "", batch, font12white, 685, camera);
		board.render(batch, camera);
		minusOne.render(batch, camera);
		plusOne.render(batch, camera);
		shuffle.render(batch, camera);
		// toast is assigned in init only when a saved game was restored, so it is null until then.
		if (toast != null) {
			toast.render(Gdx.graphics.getDeltaTime());
		}
	}

	public String backup() {
		// An empty string means no board exists yet or the game is already lost.
		if ((board != null) && !board.isLose()) {
			return board.toBackup();
		}
		return "";
	}

	@Override
	public String getName() {
		return STATE_GAME;
	}
}

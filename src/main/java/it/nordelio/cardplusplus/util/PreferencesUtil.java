/*
 * Stores progress in the libGDX preferences named "cardplusplus", reading every value with a
 * default of zero, empty or false, so a first run needs no setup. Counters are read, changed and
 * written back, so each update is a read followed by a flushed write. Each bonus kind keeps two
 * counters: the ones on hand under the enum name and the ones spent under that name plus "Total".
 */
package it.nordelio.cardplusplus.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import it.nordelio.cardplusplus.BonusEnum;

/**
 * Values kept between runs: the saved board, bonuses, counters, highscore and the tutorial flag.
 * Every change is flushed at once.
 */
public class PreferencesUtil {
	private static final String LAST_GAME = "lastGame";
	private static final String TOTAL = "Total";
	private static final String PLAYED_GAMES = "playedGames";
	private static final String HIGHSCORE = "highscore";
	private static final String TUTORIAL = "tutorial";

	private static Preferences preferences() {
		return Gdx.app.getPreferences("cardplusplus");
	}

	/**
	 * Flushes after every single write, so each value is stored at once rather than at some later
	 * flush.
	 */
	private static void putInteger(String key, int value) {
		preferences().putInteger(key, value).flush();
	}

	public static boolean isLastGame() {
		// A missing save reads as the empty default, so after removeLastGame this is false.
		return !getLastGame().isEmpty();
	}

	public static String getLastGame() {
		return preferences().getString(LAST_GAME, "");
	}

	public static void saveLastGame(String lastGame) {
		preferences().putString(LAST_GAME, lastGame).flush();
	}

	public static void removeLastGame() {
		Preferences preferences = preferences();
		preferences.remove(LAST_GAME);
		preferences.flush();
	}

	public static void addNewBonus(BonusEnum bonus) {
		putInteger(bonus.name(), readBonus(bonus) + 1);
	}

	public static int readBonus(BonusEnum bonus) {
		return preferences().getInteger(bonus.name(), 0);
	}

	/**
	 * Spends one bonus of this kind and counts it in the kind's used total.
	 */
	public static void removeBonus(BonusEnum bonus) {
		putInteger(bonus.name(), readBonus(bonus) - 1);
		// E.g. spending an ALL_SHUFFLE lowers "ALL_SHUFFLE" by one and raises "ALL_SHUFFLETotal"
		// by one, which readBonusShuffleTotal reads.
		putInteger(bonus.name() + TOTAL, readBonusTotal(bonus) + 1);
	}

	private static int readBonusTotal(BonusEnum bonus) {
		return preferences().getInteger(bonus.name() + TOTAL, 0);
	}

	public static int readBonusShuffleTotal() {
		return readBonusTotal(BonusEnum.ALL_SHUFFLE);
	}

	public static int readBonusAllPlusOneTotal() {
		return readBonusTotal(BonusEnum.ALL_PLUS_ONE);
	}

	public static int readBonusMinusOneTotal() {
		return readBonusTotal(BonusEnum.ALL_MINUS_ONE);
	}

	public static void oneMoreGamePlayed() {
		putInteger(PLAYED_GAMES, getPlayedGames() + 1);
	}

	public static int getPlayedGames() {
		return preferences().getInteger(PLAYED_GAMES, 0);
	}

	public static void updateHighScore(int points) {
		// Strictly greater, so a tie leaves the stored score as it is and writes nothing.
		if (points > loadHighscore()) {
			putInteger(HIGHSCORE, points);
		}
	}

	public static int loadHighscore() {
		return preferences().getInteger(HIGHSCORE, 0);
	}

	/**
	 * True once the tutorial has been done.
	 */
	public static boolean firstTutorial() {
		return preferences().getBoolean(TUTORIAL, false);
	}

	public static void firstTutorialDone() {
		preferences().putBoolean(TUTORIAL, true).flush();
	}
}

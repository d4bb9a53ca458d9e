/*
 * Drives the whole game through GLThreadStandIn, which launches AndroidLauncher, renders frames
 * and sends taps, then checks the current state's name, the Board read by reflection, the stored
 * preferences and the texts a screen draws. Several launches within one test share preferences,
 * which is how the tutorial flag and resuming a saved board are checked. Tiles are set with layout
 * after entering a game, so results don't depend on the values a new board draws.
 */
package it.nordelio.cardplusplus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import it.nordelio.cardplusplus.animation.MoverAnimation;
import it.nordelio.cardplusplus.state.StateManager;
import it.nordelio.cardplusplus.util.PreferencesUtil;

/**
 * Each job of the game driven as a player would, from AndroidLauncher, then the rules they rest
 * on. Positions are world positions (480x800, y up).
 */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    /**
     * Button positions in world units; ELSEWHERE is the screen centre, away from every button.
     */
    private static final int[] HELP = {435, 45}, STATS = {45, 755}, RANKING = {435, 755}, ELSEWHERE = {240, 400};
    /** The bonus buttons, in the order of BonusEnum: +1, -1, shuffle. */
    private static final int[][] BONUS = {{240, 757}, {72, 757}, {408, 757}};
    /** Tiles 5 and 7 in a checkerboard, a 9 top left and 3, 3, 2, 2 in the bottom row. */
    private static final String[] LAYOUT = {"9575", "5757", "7575", "3322"};
    /** The same with 3, 3, 3, 2 in the bottom row: a tap on the 2 makes a group of four 3s. */
    private static final String[] GROUP_OF_FOUR = {"9575", "5757", "7575", "3332"};

    private GLThreadStandIn device = new GLThreadStandIn();

    @Test
    public void startOpensTheMenu() {
        device.start().seconds(0.5f);
        // Half a second is 30 frames plus the one start renders, so more than 20 shows rendering
        // kept going.
        assertTrue(device.launcher.getGraphics().getFrameId() > 20);
        assertEquals("stateMenu", device.state());
    }

    @Test
    public void menuButtonsAndTheFirstTapElsewhere() {
        assertEquals("stateHighscore", new GLThreadStandIn().start().tap(RANKING).state());
        assertEquals("stateTutorial", new GLThreadStandIn().start().tap(HELP).state());
        assertEquals("stateStats", new GLThreadStandIn().start().tap(STATS).state());
        // On a first run the first tap elsewhere opens the tutorial and sets the flag, so the next
        // launch, sharing preferences, goes straight into a game.
        assertEquals("stateTutorial", device.start().tap(ELSEWHERE).state());
        assertTrue(PreferencesUtil.firstTutorial());
        assertEquals("stateGame", new GLThreadStandIn().start().tap(ELSEWHERE).state());
    }

    @Test
    public void tutorialTurnsSixPagesThenOpensTheMenu() {
        device.start().tap(HELP);
        List<String> captions = new ArrayList<>();
        for (int page = 0; page < 6; page++) {
            assertEquals("stateTutorial", device.state());
            captions.addAll(shown());
            device.tap(ELSEWHERE);
        }
        // Six distinct captions over six pages, so each tap turns to a new page rather than
        // redrawing the same one.
        assertEquals(6, new HashSet<>(captions).size());
        assertEquals("stateMenu", device.state());
        assertTrue(shownAfter(STATS).contains("Tutorial completed : yes"));
    }

    @Test
    public void playRaisesTilesScoresGroupsAndLosesOnTheFourthMove() {
        Board board = enterGame(LAYOUT);
        // The bottom row 3,3,2,2 becomes 3,3,3,2: three equal tiles score nothing but the tap
        // counts as a move.
        tapTile(2, 0);
        assertEquals(3, board.tiles[2][0].number);
        assertEquals("a group of three scores nothing", 0, board.points);
        assertEquals(1, board.moveCount);
        // Now 3,3,3,3: four 3s score 4 x 3 = 12 and reset the move count to 0.
        tapTile(3, 0);
        assertEquals("four 3s", 12, board.points);
        assertEquals(0, board.moveCount);
        // 9 is the top value, so the tap changes nothing and uses no move.
        tapTile(0, 3);
        assertEquals("a 9 stays", 9, board.tiles[0][3].number);
        assertEquals(0, board.moveCount);
        // These 5s sit among 7s and 9s only, so each becomes a lone 6: moves one to three.
        tapTile(1, 3);
        tapTile(3, 3);
        tapTile(0, 2);
        assertEquals(6, board.tiles[0][2].number);
        assertEquals("stateGame", device.state());
        tapTile(2, 2);
        assertEquals("stateHighscore", device.state());

        // A tile drop from y 800 to its cell at 80, stepped at 16 ms until it ends; the last step
        // must land within half a unit of the cell, not past it.
        MoverAnimation drop = new MoverAnimation(board.tiles[1][0].texture, 140, 800);
        drop.move(140, 80, .5f);
        while (!drop.isEnded()) {
            drop.update(.016f);
        }
        assertEquals("a drop ends in its cell", 80, ((Sprite) field(drop, "sprite")).getY(), 0.5f);
    }

    @Test
    public void gameOverStoresTheBestScoreAndStartsAFreshBoard() {
        Board first = lose(enterGame(LAYOUT), 40);
        assertEquals(Arrays.asList("Best: 40", "Current:  40"), shown());
        // Tapping the highscore screen starts a new game with a new Board object, 0 points and
        // every value from 1 to 4.
        Board fresh = board(device.tap(ELSEWHERE));
        assertNotSame(first, fresh);
        assertEquals("0V", fresh.toBackup().substring(0, 2));
        assertTrue("new values 1..4", Arrays.stream(values(fresh)).allMatch(value -> value >= 1 && value <= 4));
        device.seconds(1);
        lose(layout(fresh, LAYOUT), 10);
        assertEquals(Arrays.asList("Best: 40", "Current:  10"), shown());
        // From the highscore screen STATS and HELP open their screens as in the menu, while a tap
        // on stats returns to the menu first.
        assertEquals("stateStats", device.tap(STATS).state());
        assertEquals("stateHighscore", device.tap(ELSEWHERE).tap(RANKING).state());
        assertEquals("stateTutorial", device.tap(HELP).state());
    }

    @Test
    public void bonusesAreEarnedEvery500PointsAndSpentThroughTheirButtons() {
        Board board = enterGame(GROUP_OF_FOUR);
        // 490 plus a group of four 3s gives 502, crossing 500, so one bonus is granted; its kind
        // is read back from the stored counts.
        board.points = 490;
        tapTile(3, 0);
        assertEquals(502, board.points);
        assertEquals(1, bonuses());
        BonusEnum granted = Arrays.stream(BonusEnum.values()).filter(kind -> PreferencesUtil.readBonus(kind) == 1).findFirst().get();
        int[] before = values(board);
        // The next kind's button, whose count is 0; the board must stay as it was.
        device.tap(BONUS[(granted.ordinal() + 1) % 3]);
        assertArrayEquals("a button at 0 is inert", before, values(board));
        device.tap(BONUS[granted.ordinal()]);
        assertEquals(0, bonuses());
        assertEquals(1, PreferencesUtil.readBonusAllPlusOneTotal() + PreferencesUtil.readBonusMinusOneTotal() + PreferencesUtil.readBonusShuffleTotal());
        int[] after = values(board);
        for (int i = 0; i < before.length; i++) {
            // Expected values: +1 stops at 9, -1 stops at 1, and a shuffle only reorders, so it is
            // compared as sorted arrays.
            before[i] = granted == BonusEnum.ALL_PLUS_ONE ? Math.min(before[i] + 1, 9)
                    : granted == BonusEnum.ALL_MINUS_ONE ? Math.max(before[i] - 1, 1) : before[i];
        }
        if (granted == BonusEnum.ALL_SHUFFLE) {
            Arrays.sort(before);
            Arrays.sort(after);
        }
        assertArrayEquals(before, after);
        // Another group of four brings 514, which crosses no new 500 mark, so no second bonus
        // comes.
        layout(board, GROUP_OF_FOUR);
        tapTile(3, 0);
        assertEquals(514, board.points);
        assertEquals("a bonus step is granted once", 0, bonuses());
    }

    @Test
    public void pauseSavesTheBoardAndTheNextStartResumesIt() {
        enterGame(LAYOUT);
        tapTile(1, 3);
        String saved = device.game().gameState.backup();
        // The backup is points, then the 16 values column by column, x 0 to 3, each from y 0 up
        // (3,7,5,9 is column 0 of LAYOUT, the 6 is the raised tile at (1, 3)), then the move
        // count, all joined by V.
        assertEquals("0V3,7,5,9,3,5,7,6,2,7,5,7,2,5,7,5V1", saved);
        // Pausing the activity saves the board into preferences, which the next launch in this
        // test reads.
        device.controller.pause();

        GLThreadStandIn resumed = new GLThreadStandIn().start();
        assertEquals("stateGame", resumed.state());
        assertEquals(saved, resumed.game().gameState.backup());
        assertEquals("Game loaded", field(field(resumed.game().gameState, "toast"), "text"));

        device = resumed;
        lose(board(resumed), 0);
        resumed.controller.pause();
        assertEquals("a lost game is not resumed", "stateMenu", new GLThreadStandIn().start().state());
    }

    @Test
    public void statsCountGamesAndSpentBonusesThenTapBackToTheMenu() {
        enterGame(LAYOUT);
        // Two shuffles and one +1 are granted directly and spent through BONUS[2] twice and
        // BONUS[0] once, giving the used counts checked below.
        PreferencesUtil.addNewBonus(BonusEnum.ALL_SHUFFLE);
        PreferencesUtil.addNewBonus(BonusEnum.ALL_SHUFFLE);
        PreferencesUtil.addNewBonus(BonusEnum.ALL_PLUS_ONE);
        device.tap(BONUS[2]).tap(BONUS[2]).tap(BONUS[0]);
        lose(layout(board(device), LAYOUT), 0);
        assertEquals(Arrays.asList("Game played :  1", "Shuffle used :  2", "Plus one all used :  1",
                "Minus one all used :  0", "Tutorial completed : yes", "Touch to continue"), shownAfter(STATS));
        assertEquals("stateMenu", device.tap(ELSEWHERE).state());
    }

    @Test
    @Config(qualifiers = "it-rIT")
    public void italianTextsUnderAnItalianLocale() {
        assertEquals(Arrays.asList("Tocca per continuare"), shown(device.start().tap(HELP)));
        for (int page = 0; page < 6; page++) {
            device.tap(ELSEWHERE);
        }
        assertTrue(shownAfter(STATS).contains("Tutorial completato : si"));
        // A board saved directly in the backup format (0 points, 16 values, 0 moves), so the next
        // launch resumes it.
        PreferencesUtil.saveLastGame("0V5,7,5,7,7,5,7,5,5,7,5,7,7,5,7,5V0");
        GLThreadStandIn resumed = new GLThreadStandIn().start();
        assertEquals("Partita caricata", field(field(resumed.game().gameState, "toast"), "text"));
    }

    // The rules that the jobs rest on.

    @Test
    public void theRangeOfNewValuesGrowsEveryFourMatches() {
        Board board = enterGame(GROUP_OF_FOUR);
        // With 3 matches already counted the group of four is the fourth, raising currentMaximum
        // to 5, above the 1 to 4 a fresh board draws.
        board.matches = 3;
        tapTile(3, 0);
        assertEquals(5, board.currentMaximum);
    }

    // Helpers: the board and the screens' texts, read from the running game.

    /** From a new start through the menu into a new game, whose tiles are then set to rows. */
    private Board enterGame(String... rows) {
        device.start();
        // Marking the tutorial done first makes the tap elsewhere open a game instead of the
        // tutorial.
        PreferencesUtil.firstTutorialDone();
        device.tap(ELSEWHERE).seconds(1);
        assertEquals("stateGame", device.state());
        return layout(board(device), rows);
    }

    /** Sets the tiles from rows written top (y 3) to bottom (y 0). */
    private static Board layout(Board board, String... rows) {
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 4; x++) {
                // rows[0] is the top row, so y 3 reads rows[0]; a digit char minus '0' gives its
                // value, e.g. '7' gives 7.
                board.tiles[x][y].number = rows[3 - y].charAt(x) - '0';
            }
        }
        return board;
    }

    /** Ends the game with the given points on a fourth move that matches nothing. */
    private Board lose(Board board, int points) {
        board.points = points;
        // With 3 moves made the tap on (3, 3) is the fourth; in LAYOUT that 5 has only 7s beside
        // it, so it matches nothing.
        board.moveCount = 3;
        tapTile(3, 3);
        assertEquals("stateHighscore", device.state());
        assertEquals(points, device.game().stateManager.get(StateManager.CURRENT_SCORE));
        return board;
    }

    private void tapTile(int x, int y) {
        // Cell centres lie 100 apart from (90, 130): tile (3, 3) is tapped at (390, 430).
        device.tap(new int[]{90 + 100 * x, 130 + 100 * y});
    }

    private static Board board(GLThreadStandIn device) {
        return (Board) field(device.game().gameState, "board");
    }

    private static int bonuses() {
        return Arrays.stream(BonusEnum.values()).mapToInt(PreferencesUtil::readBonus).sum();
    }

    private static int[] values(Board board) {
        return Arrays.stream(board.toBackup().split("V")[1].split(",")).mapToInt(Integer::parseInt).toArray();
    }

    private List<String> shownAfter(int[] button) {
        device.tap(button);
        return shown();
    }

    private List<String> shown() {
        return shown(device);
    }

    /** The texts that the current screen draws with its font8 in one frame. */
    private static List<String> shown(GLThreadStandIn device) {
        List<String> texts = new ArrayList<>();
        set(field(device.game().stateManager, "currentState"), "font8", new BitmapFont() {
            @Override
            public GlyphLayout draw(Batch batch, CharSequence text, float x, float y) {
                texts.add(text.toString());
                return null;
            }
        });
        device.frames(1);
        return texts;
    }

    private static Object field(Object owner, String name) {
        try {
            return declared(owner, name).get(owner);
        } catch (ReflectiveOperationException e) {
            // Reflection failures become AssertionErrors, so a renamed field fails the test rather
            // than passing unnoticed.
            throw new AssertionError(e);
        }
    }

    private static void set(Object owner, String name, Object value) {
        try {
            declared(owner, name).set(owner, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Field declared(Object owner, String name) throws NoSuchFieldException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}

/*
 * Runs the play grid of a number-matching game: a size by size array of Tiles holding values from
 * 1 to currentMaximum, drawn from dx,dy in cells w units wide. A touch raises one tile by one,
 * then findValue flood-fills the 4-connected group of equal values through walk. A group of four
 * or more cells is scored, gets fade animations queued and is rerolled. update alternates between
 * stepping queued AnimationCommands and, once the queue is empty, scanning the whole grid for
 * groups, so cascades resolve in steps. Four touches since the last match set lose, and toBackup
 * and readBackup round-trip points, grid and move count as a string.
 */
package it.nordelio.cardplusplus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import it.nordelio.cardplusplus.animation.AnimationCommand;
import it.nordelio.cardplusplus.animation.AnimationCommandBuilder;
import it.nordelio.cardplusplus.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.Stack;

public class Board extends InputAdapter {

    /**
     * Source for generateRandomValue; shuffle and addNewBonus create their own Random instead.
     */
    Random rnd = new Random();

    /**
     * Indexed [column x][row y]; cell (x,y) is drawn at (dx + x*w, dy + y*w).
     */
    Tile[][] tiles;

    OrthographicCamera camera;

    //values to modify graphically
    int size;
    /**
     * World position of cell (0,0).
     */
    int dx, dy;
    /**
     * Cell side in world units, and also the divisor that maps a touch back to a cell.
     */
    int w;


    Texture numbers;
    /**
     * numbers.png cut into 100 by 100 squares; row 0, column value-1 holds the image for a value.
     */
    TextureRegion[][] images;

    /**
     * Pending animations. While this is non-empty, update only advances them and skips match
     * detection, and render draws any cell that has a command through the command instead of the
     * tile.
     */
    private List<AnimationCommand> animationCommands;

    /**
     * Highest value a reroll can produce; it rises by one, up to 9, each time matches reaches it.
     */
    int currentMaximum = 4;

    boolean startCalculation = false;
    /**
     * Touches since the last match; findValue resets it to 0, and it drives both the four move
     * dots and the lose flag.
     */
    int moveCount = 0;
    /**
     * Matches counted toward the next currentMaximum raise; reset when the raise happens.
     */
    int matches = 0;
    boolean lose = false;
    int points;
    /**
     * True until the first whole-grid scan in update finishes; groups found during that scan give
     * no points.
     */
    boolean firstRun;

    /**
     * Thresholds 500, 1000 and so on up to 49500, each marked reached once by reachedBonus.
     */
    private List<BonusPoint> bonusesPoints;

    /**
     * Touch area covering exactly the grid: a size*w square starting at dx,dy.
     */
    Rectangle rectangle;
    Texture whitecircle, blackcircle;

    /**
     * Loads the textures and builds a fresh random grid.
     */
    public Board(int size, int dx, int dy, int w, OrthographicCamera camera) {
        this.size = size;
        this.dx = dx;
        this.dy = dy;
        this.w = w;
        numbers = new Texture("numbers.png");
        images = TextureRegion.split(numbers, 100, 100);

        rectangle = new Rectangle(dx, dy, size * w, size * w);

        whitecircle = new Texture("whitecircle.png");
        blackcircle = new Texture("blackcircle.png");
        this.camera = camera;

        init(null);
    }

    /**
     * Same setup as the other constructor, but the grid, points and move count come from a
     * toBackup string.
     */
    public Board(int size, int dx, int dy, int w, OrthographicCamera camera, String lastGame) {
        this.size = size;
        this.dx = dx;
        this.dy = dy;
        this.w = w;
        numbers = new Texture("numbers.png");
        images = TextureRegion.split(numbers, 100, 100);

        rectangle = new Rectangle(dx, dy, size * w, size * w);

        whitecircle = new Texture("whitecircle.png");
        blackcircle = new Texture("blackcircle.png");
        this.camera = camera;

        init(lastGame);
    }

    /**
     * Resets every counter and the bonus table. With a backup it only fills tiles; otherwise each
     * cell gets a random value and a move animation, which also postpones the first grid scan in
     * update until those animations finish.
     */
    private void init(String lastGame) {
        matches = 0;
        points = 0;
        lose = false;
        currentMaximum = 4;
        moveCount = 0;

        tiles = new Tile[size][size];
        animationCommands = new ArrayList<AnimationCommand>();
        firstRun = true;

        // init bonuses
        bonusesPoints = new ArrayList<BonusPoint>();
        // i runs from 1 to 99, giving 99 thresholds from 500 to 49500.
        for (int i = 1; i < 100; i++) {
            BonusPoint current = new BonusPoint();
            current.value = 500 * i;
            current.reached = false;
            bonusesPoints.add(current);
        }

        if (lastGame != null) {
            readBackup(lastGame);
        } else {
            for (int x = 0; x < size; x++) {
                for (int y = 0; y < size; y++) {
                    int value = generateRandomValue(currentMaximum);
                    TextureRegion startTexture = images[0][value - 1];
                    tiles[x][y] = new Tile(value, x, y, dx + x * w, dy + y * w, startTexture);

                    // create a move command here
                    animationCommands.add(AnimationCommandBuilder.buildMove(tiles[x][y], dx, dy, w));
                }
            }
        }
    }

    private int generateRandomValue(int maximum, int notThis) {
        int[] distribution = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9};
        int index = rnd.nextInt(maximum);

        return distribution[index];
    }

    /**
     * Maps index 0..maximum-1 onto 1..maximum through the table. For example, maximum 4 yields 1
     * to 4 uniformly; maximum must be 1 to 9, and nextInt throws for 0 or less.
     */
    private int generateRandomValue(int maximum) {
        int[] distribution = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9};
        int index = rnd.nextInt(maximum);

        return distribution[index];
    }


    public void render(SpriteBatch batch, OrthographicCamera camera) {
        // remaining moves indicator
        for (int i = 0; i < 4; i++) {
            // With moveCount 2, dots 0 and 1 are white and dots 2 and 3 are black; the dots sit 80
            // units apart at height 525.
            if (moveCount > 0 && i < moveCount) {
                batch.draw(whitecircle, i * 80 + 50 + dx, 525);
            } else {
                batch.draw(blackcircle, i * 80 + 50 + dx, 525);
            }
        }

        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                // A cell with any pending command is drawn only through its commands, so the tile
                // does not show twice while it fades or moves.
                if (isAnimated(x, y)) {
                    for (AnimationCommand animationCommand : animationCommands) {
                        if (animationCommand.getTileX() == x && animationCommand.getTileY() == y) {
                            animationCommand.render(batch);
                        }
                    }
                } else {
                    // draw normal image
                    tiles[x][y].render(batch, dx + x * w, dy + y * w);
                }
            }

        }
    }

    /**
     * Linear scan of the queue, so render costs cells times commands per frame.
     */
    private boolean isAnimated(int tx, int ty) {
        for (AnimationCommand animationCommand : animationCommands) {
            if (animationCommand.getTileX() == tx && animationCommand.getTileY() == ty)
                return true;
        }
        return false;
    }

    /**
     * Each call either scans the grid for groups, when nothing is animating, or steps every
     * animation by the frame delta, never both.
     */
    public void update() {
        if (animationCommands.isEmpty()) {
            Stack<Tile> stack = new Stack<Tile>();
            for (int x = 0; x < size; x++) {
                for (int y = 0; y < size; y++) {
                    int value = tiles[x][y].number;
                    // Each cell is tested in turn. The first cell of a group to be tested rerolls
                    // the whole group, so the group's other cells are then tested with their new
                    // values.
                    Set<Vector2> res = findValue(value, x, y);
                    if (res != null) {
                        for (Vector2 i : res) {
                            // Rerolled values can form new groups; these are found on a later pass
                            // after the fades finish, which produces cascades.
                            tiles[(int) i.x][(int) i.y].number = generateRandomValue(currentMaximum);
                            tiles[(int) i.x][(int) i.y].texture = images[0][tiles[(int) i.x][(int) i.y].number - 1];
                            animationCommands.add(AnimationCommandBuilder.buildAlphaAnimation(tiles[(int) i.x][(int) i.y]));
                        }
                    }
                }
            }

            if (firstRun) {
                firstRun = false;
            }
        } else {
            Iterator<AnimationCommand> iterator = animationCommands.iterator();
            while (iterator.hasNext()) {
                AnimationCommand animationCommand = iterator.next();
                // A new command is started and updated in the same frame, while a completed one is
                // removed before it gets another update. Removing through the iterator avoids a
                // ConcurrentModificationException.
                if (!animationCommand.isStarted()) {
                    animationCommand.start();
                } else {
                    if (animationCommand.isCompleted()) {
                        iterator.remove();
                        continue;
                    }
                }

                animationCommand.update(Gdx.graphics.getDeltaTime());
            }
        }

    }

    /**
     * Frees the three textures the constructor loaded; the regions in images depend on numbers.
     */
    public void dispose() {
        numbers.dispose();
        whitecircle.dispose();
        blackcircle.dispose();
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        Vector3 point = new Vector3(screenX, screenY, 0);
        camera.unproject(point);
        System.out.println(point.x + "," + point.y);
        if (rectangle.contains(point.x, point.y)) {
            int x = ((int) point.x - dx) / w;
            int y = ((int) point.y - dy) / w;
            if (tiles[x][y].touchDown()) {
                tiles[x][y].texture = images[0][tiles[x][y].number - 1];
                moveCount++;
                // findValue resets moveCount on a match, so a match on the fourth touch clears the
                // count before the lose check below.
                Set<Vector2> res = findValue(tiles[x][y].number, x, y);
                if (res != null) {
                    for (Vector2 i : res) {
                        tiles[(int) i.x][(int) i.y].number = generateRandomValue(currentMaximum);
                        tiles[(int) i.x][(int) i.y].texture = images[0][tiles[(int) i.x][(int) i.y].number - 1];
                        animationCommands.add(AnimationCommandBuilder.buildAlphaAnimation(tiles[(int) i.x][(int) i.y]));
                    }
                }
                // Example: moveCount going from 3 to 4 with no match in between sets lose.
                if (moveCount >= 4) {
                    lose = true;
                }
            }
        }

        // The event is always consumed, even when the touch is outside the grid.
        return true;
    }

    /**
     * Marks every cell holding value, then flood-fills from (tx,ty) over those marks. A group of
     * fewer than four cells returns null with no side effects. A larger group bumps matches, may
     * raise currentMaximum, queues a fade per cell, adds points outside the first scan, checks
     * bonuses and resets moveCount. Callers reroll the returned cells.
     */
    private Set<Vector2> findValue(int value, int tx, int ty) {
        boolean[][] matrixSearch = new boolean[this.size][this.size];

        // save all useful elements in a matrix
        for (int x = 0; x < this.size; x++) {
            for (int y = 0; y < this.size; y++) {
                if (tiles[x][y].number == value) {
                    matrixSearch[x][y] = true;
                }
            }
        }

        // start walking the matrix
        boolean[][] visited = new boolean[this.size][this.size];
        Set<Vector2> res = new HashSet<Vector2>();
        Set<Vector2> finalResult = walk(matrixSearch, tx, ty, visited, res);

        if (finalResult.isEmpty() || finalResult.size() < 4)
            return null;

        if (finalResult.size() >= 5) {
            if (!firstRun) {
                System.out.println("five numbers combo");
            }
        }

        matches++;
        System.out.println("4+ match found!");
        System.out.println(finalResult.toString());
        // Example: at currentMaximum 4, the fourth match resets matches and raises it to 5, after
        // which five more matches are needed to reach 6; it stops at 9.
        if (matches % currentMaximum == 0) {
            matches = 0;

            if (currentMaximum + 1 <= 9) {
                currentMaximum++;
                System.out.println("raised maximum: " + currentMaximum);
            }
        }

        for (Vector2 i : finalResult) {
            animationCommands.add(AnimationCommandBuilder.buildAlphaAnimation(tiles[(int)i.x][(int)i.y]));
            if (!firstRun) {
                // Points are the sum of the group's values, so four 3s add 12. They are added one
                // cell at a time, so every threshold crossing is checked.
                points += tiles[(int)i.x][(int)i.y].number;
                if (reachedBonus()) {
                    System.out.println("250 x points");

                    addNewBonus();
                }
            }

        }

        moveCount = 0;

        return finalResult;
    }

    /**
     * Finds the band from actual.value up to next.value that holds points and, if that threshold
     * is not yet reached, marks it and returns true. Example: 1004 points lies between 1000 and
     * 1500, so the 1000 threshold fires once and later calls within that band return false.
     */
    private boolean reachedBonus() {
        boolean ret = false;

        int i = 0;
        while (i < bonusesPoints.size()) {
            BonusPoint actual = bonusesPoints.get(i);

            i++;

            // The last entry has no following band, so the loop ends after it.
            if (i >= bonusesPoints.size()) {
                continue;
            }

            BonusPoint next = bonusesPoints.get(i);

            if (points >= actual.value && points < next.value) {
                if (!actual.reached) {
                    ret = true;
                    actual.reached = true;
                    System.out.println("reached bonus point! : " + actual.value);
                    break;
                }
            }
        }

        return  ret;
    }

    /**
     * Picks one of the three bonus kinds uniformly and stores it through PreferencesUtil.
     */
    private void addNewBonus() {
        Random rnd = new Random();
        int index = rnd.nextInt(3);

        if (index == 0)
            PreferencesUtil.addNewBonus(BonusEnum.ALL_MINUS_ONE);
        else if (index == 1)
            PreferencesUtil.addNewBonus(BonusEnum.ALL_PLUS_ONE);
        else if (index == 2)
            PreferencesUtil.addNewBonus(BonusEnum.ALL_SHUFFLE);
    }

    /**
     * Depth-first flood fill over the four neighbours. Every visited cell is marked, matching or
     * not, but only matching cells add themselves and continue. The result is the connected group
     * containing (x,y) when that cell matches, and otherwise empty; recursion depth can reach
     * size*size.
     */
    private Set<Vector2> walk(boolean[][] search, int x, int y, boolean[][] visited, Set<Vector2> currentRes) {
        if (!isValid(x, y))
            return currentRes;

        // mark as visited
        visited[x][y] = true;
        if (search[x][y]) {
            currentRes.add(new Vector2(x, y));

            if (isValid(x, y - 1) && !visited[x][y - 1]) {
                currentRes = walk(search, x, y - 1, visited, currentRes);
            }

            if (isValid(x, y + 1) && !visited[x][y + 1]) {
                currentRes = walk(search, x, y + 1, visited, currentRes);
            }

            if (isValid(x + 1, y) && !visited[x + 1][y]) {
                currentRes = walk(search, x + 1, y, visited, currentRes);
            }

            if (isValid(x - 1, y) && !visited[x - 1][y]) {
                currentRes = walk(search, x - 1, y, visited, currentRes);
            }
        }
        return currentRes;
    }

    private boolean isValid(int x, int y) {
        if ((x >= 0 && x < size) && (y >= 0 && y < size)) {
            return true;
        }

        return false;
    }

    public int getPoints() {
        return points;
    }

    public boolean isLose() {
        return lose;
    }

    /**
     * Lowers every tile above 1 by one, replaces it with a new Tile and queues a fade; tiles at 1
     * stay as they are. Then it removes one ALL_MINUS_ONE bonus through PreferencesUtil. No match
     * scan happens here; update finds any new groups after the fades end.
     */
    public void minusOneAll() {
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                int val = tiles[x][y].number;
                if (val - 1 > 0) {
                    val = val - 1;
                    tiles[x][y].number = val;
                    TextureRegion startTexture = images[0][val - 1];
                    tiles[x][y] = new Tile(val, x, y, dx + x * w, dy + y * w, startTexture);

                    animationCommands.add(AnimationCommandBuilder.buildAlphaAnimation(tiles[x][y]));
                }
            }
        }

        PreferencesUtil.removeBonus(BonusEnum.ALL_MINUS_ONE);
    }

    /**
     * Raises every tile below 9 by one, with a new Tile and a fade each; tiles at 9 stay. Then it
     * removes one ALL_PLUS_ONE bonus.
     */
    public void plusOneAll() {
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                int newValue = tiles[x][y].number + 1;
                if (newValue <= 9) {
                    tiles[x][y].number = newValue;
                    TextureRegion startTexture = images[0][newValue - 1];
                    tiles[x][y] = new Tile(newValue, x, y, dx + x * w, dy + y * w, startTexture);

                    animationCommands.add(AnimationCommandBuilder.buildAlphaAnimation(tiles[x][y]));
                }
            }
        }

        PreferencesUtil.removeBonus(BonusEnum.ALL_PLUS_ONE);
    }

    /**
     * Visits each cell in order and swaps its value with a random cell, possibly itself, so the
     * set of values on the board is kept. Both cells get new Tile objects and fades, so one call
     * queues 2*size*size commands.
     */
    public void shuffle() {
        Random rnd = new Random();

        // swap every tile with a random one
        int x = 0;
        while (x < size) {
            int y = 0;
            while (y < size) {
                int rX = rnd.nextInt(size);
                int rY = rnd.nextInt(size);

                int assigned_val = tiles[x][y].number;
                int val_to_assign = tiles[rX][rY].number;

                TextureRegion startTexture = images[0][val_to_assign - 1];
                tiles[x][y] = new Tile(val_to_assign, x, y, dx + x * w, dy + y * w, startTexture);
                animationCommands.add(AnimationCommandBuilder.buildAlphaAnimation(tiles[x][y]));

                TextureRegion tValTexture = images[0][assigned_val - 1];
                tiles[rX][rY] = new Tile(assigned_val, rX, rY, dx + rX * w, dy + rY * w, tValTexture);
                animationCommands.add(AnimationCommandBuilder.buildAlphaAnimation(tiles[rX][rY]));

                y++;
            }

            x++;
        }

        PreferencesUtil.removeBonus(BonusEnum.ALL_SHUFFLE);
    }

    /**
     * Writes points, the grid in x-then-y order and moveCount, joined by V. Example: 120 points, a
     * 2 by 2 grid with column 0 holding 1,2 and column 1 holding 3,4, and moveCount 2 give
     * 120V1,2,3,4V2. currentMaximum and matches are not stored, so a restored game restarts them
     * at 4 and 0.
     */
    public String toBackup() {
        if (tiles == null)
            return "";

        StringBuffer stringBuffer = new StringBuffer();
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                stringBuffer.append(tiles[x][y].number + ",");
            }
        }

        String res = stringBuffer.toString();
        // Drops the trailing comma left by the loop.
        res = res.substring(0, res.length() - 1);

        res = points + "V" + res + "V" + moveCount;

        return res;
    }

    /**
     * Parses the toBackup format. It expects size*size values in the same x-then-y order, each
     * 1..9. Non-numeric pieces throw NumberFormatException.
     */
    private void readBackup(String fromSave) {
        // Input without a V is ignored, leaving points, tiles and moveCount as init set them.
        if (fromSave == null || fromSave.isEmpty())
            return;

        if (!fromSave.contains("V"))
            return;

        // first: points
        // second: array of numbers
        // third: moves
        String[] parts = fromSave.split("V");
        // parts[0] is points, parts[1] the values and parts[2] the move count; with fewer than
        // three parts, the parts[2] read throws.
        points = Integer.valueOf(parts[0]);
        List<String> pieces = Arrays.asList(parts[1].split(","));
        List<Integer> backupArray = new ArrayList<Integer>();
        for (String piece : pieces) {
            backupArray.add(Integer.valueOf(piece));
        }

        int index = 0;
        // Uses the same x-outer, y-inner order as toBackup, so values land back in their cells. No
        // animations are queued, so the first update scans the grid right away.
        for (int x = 0; x < size; x++) {
            for (int y = 0; y < size; y++) {
                int val = backupArray.get(index);
                TextureRegion startTexture = images[0][val - 1];
                tiles[x][y] = new Tile(val, x, y, dx + x * w, dy + y * w, startTexture);
                index++;
            }
        }

        moveCount = Integer.valueOf(parts[2]);
    }
}

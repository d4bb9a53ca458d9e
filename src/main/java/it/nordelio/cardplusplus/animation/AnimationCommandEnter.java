/*
 * Drops a whole size by size grid of tiles into place at once. start builds one MoverAnimation per
 * tile, each beginning at y 800 in its final column and sliding straight to its cell in 0.5.
 * update and render forward to every animation, and isCompleted turns true once all of them have
 * ended.
 */
package it.nordelio.cardplusplus.animation;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import it.nordelio.cardplusplus.Tile;

import java.util.ArrayList;
import java.util.List;

public class AnimationCommandEnter implements AnimationCommand {
    private boolean started = false;

    private final String type;

    List<Animation> animations = new ArrayList<>();
    private int size;
    private Tile[][] tiles;
    private int dx;
    private int dy;
    private int w;

    public AnimationCommandEnter(String type, int size, Tile[][] tiles, int dx, int dy, int w) {
        this.type = type;
        this.size = size;
        this.tiles = tiles;
        this.dx = dx;
        this.dy = dy;
        this.w = w;
    }

    @Override public boolean isCompleted() {
        boolean result=false;
        if (animations!=null && !animations.isEmpty()) {
            boolean allEnded=true;
            for (Animation anim : animations) {
                if (!anim.isEnded()) {
                    allEnded=false;
                }
            }
            result=allEnded;
        }
        return result;
    }

    @Override public String getType() {
        return type;
    }

    @Override public void start() {
        started = true;
        // tiles must be at least size by size with no null entries, or this throws; with size 0
        // nothing is built and isCompleted stays false.
        for (int i = 0; i < size; i++) {
            for (int j = 0; j < size; j++) {

                TextureRegion region = tiles[i][j].texture;
                // Cell (i, j) lands at dx + i*w, dy + j*w: with dx 10, dy 20 and w 100, tile
                // [2][1] ends at (210, 120) after starting from (210, 800).
                float x = dx + (i * w);
                float y = dy + (w * j);
                MoverAnimation moverAnimation = new MoverAnimation(region, x, 800);
                moverAnimation.move(x, y, .5f);
                animations.add(moverAnimation);
            }
        }
    }

    @Override public boolean isStarted() {
        return started;
    }

    @Override public void update(float delta) {
        if (animations!=null && !animations.isEmpty()) {
            for (Animation anim : animations) {
                anim.update(delta);
            }
        }
    }

    @Override public void render(SpriteBatch gameSpriteBatch) {
        if (animations!=null && !animations.isEmpty()) {
            for (Animation anim : animations) {
                anim.draw(gameSpriteBatch);
            }
        }
    }

    /**
     * Always 0 on both axes, since the command covers the whole grid rather than one tile.
     */
    @Override public int getTileX() {
        return 0;
    }

    @Override public int getTileY() {
        return 0;
    }

}

/*
 * Slides a single tile into its grid cell. start builds one MoverAnimation that begins at y 800 in
 * the tile's column and reaches the cell in 0.5, and update and render forward to it each frame.
 * isCompleted is false until that animation has ended, and also before start, while the list is
 * empty.
 */
package it.nordelio.cardplusplus.animation;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import it.nordelio.cardplusplus.Tile;

import java.util.ArrayList;
import java.util.List;

public class AnimationCommandMove implements AnimationCommand {
    private boolean started = false;

    private final String type;

    List<Animation> animations = new ArrayList<>();
    private Tile tile;
    private int dx;
    private int dy;
    private int w;

    public AnimationCommandMove(String type, Tile tile, int dx, int dy, int w) {
        this.type = type;
        this.tile = tile;
        this.dx = dx;
        this.dy = dy;
        this.w = w;
    }

    @Override public boolean isCompleted() {
        boolean result = false;
        if (animations != null && !animations.isEmpty()) {
            boolean allEnded = true;
            for (Animation anim : animations) {
                if (!anim.isEnded()) {
                    allEnded = false;
                }
            }
            result = allEnded;
        }
        return result;
    }

    @Override public String getType() {
        return type;
    }

    @Override public void start() {
        // Calling start again adds a second mover for the same tile.
        started = true;

        TextureRegion region = tile.texture;
        // The cell comes from the tile's grid coordinates: tile (3, 0) with dx 5, dy 40 and w 64
        // lands at (197, 40) after starting from (197, 800).
        float x = dx + (tile.x * w);
        float y = dy + (tile.y * w);
        MoverAnimation moverAnimation = new MoverAnimation(region, x, 800);
        moverAnimation.move(x, y, .5f);
        animations.add(moverAnimation);
    }

    @Override public boolean isStarted() {
        return started;
    }

    @Override public void update(float delta) {
        if (animations != null && !animations.isEmpty()) {
            for (Animation anim : animations) {
                anim.update(delta);
            }
        }
    }

    @Override public void render(SpriteBatch gameSpriteBatch) {
        if (animations != null && !animations.isEmpty()) {
            for (Animation anim : animations) {
                anim.draw(gameSpriteBatch);
            }
        }
    }

    /**
     * Reports grid coordinates, not the pixel target computed in start.
     */
    @Override public int getTileX() {
        return tile.x;
    }

    @Override public int getTileY() {
        return tile.y;
    }
}

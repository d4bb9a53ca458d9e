/*
 * Wraps one tile's fade-in as a command. start builds a single AlphaAnimation of the tile's
 * texture at its draw position tx, ty with a duration of 1, and update and render then forward
 * each frame to it. isCompleted reports whether every built animation has ended, and it is false
 * until start has run because the list is empty before that.
 */
package it.nordelio.cardplusplus.animation;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import it.nordelio.cardplusplus.Tile;

import java.util.ArrayList;
import java.util.List;

public class AnimationCommandAlpha implements AnimationCommand {
    private List<Animation> animations = new ArrayList<>();
    private boolean started;
    private String type;
    private Tile tile;
    private boolean completed;

    public AnimationCommandAlpha(String type, Tile tile) {
        this.type=type;
        this.tile=tile;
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
        started=true;
        TextureRegion region = tile.texture;
        float x = tile.tx;
        float y = tile.ty;
        // Each call to start adds another animation, so starting twice fades two overlaid sprites.
        AlphaAnimation alphaAnimation = new AlphaAnimation(region, x, y, 1);
        alphaAnimation.start();
        animations.add(alphaAnimation);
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
     * Returns the tile's grid coordinates x and y, not the tx and ty used for drawing.
     */
    @Override public int getTileX() {
        return tile.x;
    }

    @Override public int getTileY() {
        return tile.y;
    }

}

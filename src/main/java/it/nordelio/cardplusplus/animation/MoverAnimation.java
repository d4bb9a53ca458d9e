/*
 * Moves a sprite in a straight line at constant speed. move records the sprite's current position
 * as the start and sets the target and duration. Each update then places the sprite at the linear
 * blend for the elapsed fraction.
 */
package it.nordelio.cardplusplus.animation;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;

public class MoverAnimation implements Animation {

    Sprite sprite;

    Vector2 target = new Vector2();
    Vector2 start;
    Vector2 pos = new Vector2();
    Interpolation interpolation = Interpolation.linear;

    float moveDuration;
    float moveTime;

    public MoverAnimation(TextureRegion region, float x, float y) {
        sprite = new Sprite(region);
        sprite.setSize(region.getRegionWidth(), region.getRegionHeight());
        start = new Vector2(x,y);
        sprite.setPosition(x,y);
    }

    public void move(float x, float y, float duration){
        start.set(sprite.getX(), sprite.getY());
        target.set(x, y);
        moveDuration=duration;
        moveTime=0;
    }

    /**
     * Set on the update after the time passes the duration, or at once if move was never called;
     * move never clears it.
     */
    boolean end;
    @Override public void update(float delta) {
        if (moveTime <= moveDuration && moveDuration > 0) {
            moveTime += delta;
            // Clamped so the last step lands exactly on the target: with duration 0.5 and delta
            // 0.2 the fractions are 0.4, 0.8, then 1 instead of 1.2, and end follows on the fourth
            // update.
            float a = Math.min(1, moveTime / moveDuration);
            pos.set(start);
            pos.interpolate(target, a, interpolation);
            sprite.setPosition(pos.x, pos.y);
        } else {
            end=true;
        }
    }

    @Override public void draw(SpriteBatch spriteBatch) {
        sprite.draw(spriteBatch);
    }

    @Override
    public boolean isEnded() {
        return end;
    }
}

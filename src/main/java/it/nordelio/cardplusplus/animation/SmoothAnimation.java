/*
 * Moves a sprite from where it stands when move is called to a target over a duration. It eases
 * with smoothstep, so the sprite starts and stops slowly instead of moving at a constant speed.
 */
package it.nordelio.cardplusplus.animation;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;

public class SmoothAnimation implements Animation {

    Sprite sprite;

    Vector2 target = new Vector2();
    Vector2 start;
    Vector2 pos = new Vector2();
    /**
     * smooth maps a fraction a to a*a*(3 - 2a): at a quarter of the time the sprite has covered
     * 0.15625 of the way, and at half the time exactly half.
     */
    Interpolation interpolation = Interpolation.smooth;

    float moveDuration;
    float moveTime;

    public SmoothAnimation(TextureRegion region, float x, float y) {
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
     * Set once an update finds the time already past the duration, or at once if move was never
     * called; move does not clear it.
     */
    boolean end;
    @Override public void update(float delta) {
        if (moveTime <= moveDuration && moveDuration > 0) {
            moveTime += delta;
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

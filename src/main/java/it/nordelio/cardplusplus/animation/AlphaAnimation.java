/*
 * Fades a sprite in at a fixed spot by easing its alpha from 0 toward 1 over a duration in the
 * units of the update delta. isEnded turns true on the first update after that time has passed, or
 * at once if the duration is not positive.
 */
package it.nordelio.cardplusplus.animation;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;

public class AlphaAnimation implements Animation {

    Sprite sprite;

    Vector2 target = new Vector2(1,1);
    Vector2 currentAlpha = new Vector2();
    Interpolation interpolation = Interpolation.linear;

    float duration;
    float time;

    public AlphaAnimation(TextureRegion region, float x, float y, float duration) {
        sprite = new Sprite(region);
        sprite.setSize(region.getRegionWidth(), region.getRegionHeight());
        currentAlpha = new Vector2();
        sprite.setPosition(x,y);
        this.duration=duration;
    }

    public void start(){
        // Resets only the clock, not end or the alpha already reached.
        this.time=0;
    }

    boolean end;
    @Override public void update(float delta) {
        if (time <= duration && duration > 0) {
            time += delta;
            float a = time / duration;
            // the x component carries the alpha value
            currentAlpha.set(currentAlpha).interpolate(target, a, interpolation);
            sprite.setAlpha(currentAlpha.x);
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

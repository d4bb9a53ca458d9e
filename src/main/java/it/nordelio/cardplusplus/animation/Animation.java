/*
 * Contract for a sprite animation that is advanced by the frame delta, drawn on a batch, and
 * polled for its end.
 */
package it.nordelio.cardplusplus.animation;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface Animation {
    void update(float delta);

    void draw(SpriteBatch gameSpriteBatch);

    boolean isEnded();
}

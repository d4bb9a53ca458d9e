/*
 * A startable group of animations: start builds them, update and render then run each frame until
 * isCompleted, and getType gives the builder's constant.
 */
package it.nordelio.cardplusplus.animation;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface AnimationCommand {

    boolean isCompleted();

    String getType();

    void start();

    boolean isStarted();

    void update(float delta);

    void render(SpriteBatch gameSpriteBatch);

    int getTileX();
    int getTileY();

}

/*
 * A single grid cell: its value, its grid position x,y, a pixel position tx,ty and the image Board
 * assigns for the value. touchDown raises the value by one but never past 9, and returns whether
 * the value changed, which Board uses to count moves.
 */
package it.nordelio.cardplusplus;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class Tile {
    int number;
    public int x;
    public  int y;
    public int tx;
    public  int ty;

    public TextureRegion texture;

    public Tile(int number, int x, int y, int tx, int ty, TextureRegion texture) {
        this.number = number;
        this.x = x;
        this.y = y;
        this.tx = tx;
        this.ty = ty;
        this.texture = texture;
    }

    public boolean touchDown() {
        if (number + 1 <= 9) {
            number = number + 1;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Draws at the position the caller passes, not at tx,ty.
     */
    public void render(SpriteBatch batch, float sx, float sy) {
        batch.draw(texture, sx, sy);
    }
}

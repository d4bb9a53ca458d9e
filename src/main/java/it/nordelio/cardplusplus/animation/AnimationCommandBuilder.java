package it.nordelio.cardplusplus.animation;

import it.nordelio.cardplusplus.Tile;

public class AnimationCommandBuilder {

    /**
     * Values returned by getType, which let callers tell commands apart.
     */
    public static final String ALPHA = "alpha";
    public static final String MOVE = "move";
    public static final String ENTER_ALL = "enterAll";

    /**
     * size is the grid side. tiles is indexed [column][row]. dx and dy offset the grid, and w
     * spaces the cells.
     */
    public static AnimationCommand buildEnterAll(int size, Tile[][] tiles, int dx, int dy, int w){
        return new AnimationCommandEnter(AnimationCommandBuilder.ENTER_ALL, size, tiles, dx, dy, w);
    }

    public static AnimationCommand buildAlphaAnimation(Tile tile){
        return new AnimationCommandAlpha(AnimationCommandBuilder.ALPHA,tile);
    }

    public static AnimationCommand buildMove(Tile tile, int dx, int dy, int w){
        return new AnimationCommandMove(AnimationCommandBuilder.MOVE,tile, dx, dy, w);
    }


}

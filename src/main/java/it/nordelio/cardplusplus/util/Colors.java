/*
 * Holds shared colour constants parsed once from hex; each is one Color object, so changing its
 * fields changes it for every user.
 */
package it.nordelio.cardplusplus.util;

import com.badlogic.gdx.graphics.Color;

/**
 * Colours shared by the screens. The background is dark so white, off-white and red texts stay
 * readable on it.
 */
public class Colors {
	public static final Color background = Color.valueOf("#1d2b3a");
	public static final Color white = Color.valueOf("#ffffff");
}

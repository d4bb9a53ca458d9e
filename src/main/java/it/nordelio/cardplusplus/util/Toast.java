/*
 * Shows a centred one-line message that stays opaque for its Length's time, fades, then stops
 * drawing. A ToastFactory, set up through its Builder, supplies the font, fade time and height its
 * toasts share, and create adds the text and Length. render advances the toast's own clock by
 * delta, so it must be called every frame for the toast to show and expire.
 */
package it.nordelio.cardplusplus.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * A message centred at positionY. It shows for its length's time, then fades out over
 * fadingDuration and stops drawing. render gets no batch, so the toast draws with its own.
 */
public class Toast {

	public enum Length {
		SHORT(2f);

		final float duration;

		Length(float duration) {
			this.duration = duration;
		}
	}

	private final String text;
	private final BitmapFont font;
	private final Color color;
	private final float duration;
	private final float fadingDuration;
	private final float positionY;
	private final float width;
	private final SpriteBatch batch = new SpriteBatch();
	private float time;

	private Toast(String text, BitmapFont font, float duration, float fadingDuration, float positionY) {
		this.text = text;
		this.font = font;
		// A copy of the font's starting colour: render overwrites the font's colour every frame,
		// so the red, green and blue are read from here.
		this.color = new Color(font.getColor());
		this.duration = duration;
		this.fadingDuration = fadingDuration;
		this.positionY = positionY;
		this.width = new GlyphLayout(font, text).width;
	}

	public void render(float delta) {
		time += delta;
		if (time > duration + fadingDuration) {
			return;
		}
		// E.g. duration 2 and fadingDuration 1: at 2.5 seconds alpha is 0.5; with fadingDuration 0
		// the check above returns first, so there is no division by zero.
		float alpha = time <= duration ? 1f : 1f - (time - duration) / fadingDuration;
		font.setColor(color.r, color.g, color.b, alpha);
		batch.begin();
		// Centred with the width measured once: on a 480 wide screen a 100 wide text starts at x
		// 190.
		font.draw(batch, text, (Gdx.graphics.getWidth() - width) / 2, positionY);
		batch.end();
	}

	/**
	 * Makes toasts that share a font, a fading duration and a height.
	 */
	public static class ToastFactory {
		private BitmapFont font;
		private float fadingDuration;
		private float positionY;

		public Toast create(String text, Length length) {
			return new Toast(text, font, length.duration, fadingDuration, positionY);
		}

		public static class Builder {
			private final ToastFactory factory = new ToastFactory();

			public Builder font(BitmapFont font) {
				factory.font = font;
				return this;
			}

			public Builder fadingDuration(float fadingDuration) {
				factory.fadingDuration = fadingDuration;
				return this;
			}

			public Builder positionY(float positionY) {
				factory.positionY = positionY;
				return this;
			}

			/**
			 * Returns the same factory every time, so later builder calls also change factories
			 * already built.
			 */
			public ToastFactory build() {
				return factory;
			}
		}
	}
}

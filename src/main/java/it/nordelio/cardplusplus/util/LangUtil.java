/*
 * Returns the default locale's language and country as a display name rather than a code.
 */
package it.nordelio.cardplusplus.util;

import java.util.Locale;

/**
 * The device language, e.g. "italiano (Italia)" under an Italian (Italy) locale.
 */
public class LangUtil {

	public static String getLang() {
		return Locale.getDefault().getDisplayName();
	}
}

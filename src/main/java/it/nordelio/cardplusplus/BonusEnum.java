/*
 * The board-wide bonuses Board grants at thresholds and consumes when used.
 */
package it.nordelio.cardplusplus;

public enum BonusEnum {
    ALL_PLUS_ONE,
    ALL_MINUS_ONE,
    ALL_SHUFFLE
}

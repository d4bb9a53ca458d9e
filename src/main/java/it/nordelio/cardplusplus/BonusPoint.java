/*
 * A points threshold and whether Board has already awarded its bonus.
 */
package it.nordelio.cardplusplus;

public class BonusPoint {

    public int value;

    public boolean reached;

}

/*
 * Each tier carries an integer selection weight; the four weights total 104.
 */
package dev.bravaren.realityrift.event;

/** Weighted selection tier. */
public enum Rarity {
	COMMON(60), RARE(30), LEGENDARY(10), IMPOSSIBLE(4);

	public final int weight;

	Rarity(int weight) {
		this.weight = weight;
	}
}

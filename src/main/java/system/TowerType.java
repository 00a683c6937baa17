/*
 * Tower kinds; a turn charges the cost once, and each wave step deals power to one enemy within
 * Manhattan range.
 */
package system;

/**
 * タワーの種類(費用、攻撃力、マンハッタン距離での射程)
 */
public enum TowerType {
	WEAKTOWER(10, 1, 1), STRONGTOWER(30, 3, 1), WIDERANGETOWER(30, 1, 3), BOMBTOWER(50, 5, 2);

	final int cost;
	final int power;
	final int range;

	TowerType(int cost, int power, int range) {
		this.cost = cost;
		this.power = power;
		this.range = range;
	}
}

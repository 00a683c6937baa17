/*
 * Enemy kinds; EnemyWave multiplies hp by the level, and fewer steps mean faster movement.
 */
package system;

/**
 * 敵の種類(体力、1マス進むのにかかるステップ数、倒したときの報酬)
 */
public enum EnemyType {
	NORMAL(10, 4, 5), STRONG(20, 4, 10), TOUGH(40, 6, 15), SPEEDY(10, 2, 10);

	final int hp;
	final int steps;
	final int reward;

	EnemyType(int hp, int steps, int reward) {
		this.hp = hp;
		this.steps = steps;
		this.reward = reward;
	}
}

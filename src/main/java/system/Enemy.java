/*
 * Tracks one enemy along a path. It waits a set number of steps before entering, then moves one
 * cell every time its type's step count runs out, and faces toward the next cell, until it dies or
 * reaches the last cell.
 */
package system;

import java.util.List;

/**
 * Enemyクラスは、ウェーブの敵1体です
 */
public class Enemy {

	private EnemyType type;
	private EnemyState state = EnemyState.WAITING;
	private EnemyDirection direction = EnemyDirection.DOWN;
	private int index;
	private int hp;
	//入場か次のマスへの移動までのステップ数
	private int count;

	Enemy(EnemyType type, int hp, int count) {
		this.type = type;
		this.hp = hp;
		this.count = count;
	}

	public EnemyType getEnemyType() {
		return type;
	}

	public EnemyState getEnemyState() {
		return state;
	}

	public EnemyDirection getEnemyDirection() {
		return direction;
	}

	/**
	 * @return 経路上の現在のマスの番号
	 */
	public int getCurrentEnemyIndex() {
		return index;
	}

	/**
	 * 1ステップ進めます。入場するか、種類のステップ数ごとに1マス進みます
	 * @param path
	 * @return このステップでゴールに着いたらtrue
	 */
	boolean step(List<FieldPoint> path) {
		// count is decremented only while waiting or moving; an enemy created with count 1 drops
		// to 0 on the first call and acts.
		if (state == EnemyState.DEAD || state == EnemyState.GOAL || --count > 0) return false;
		count = type.steps;
		if (state == EnemyState.WAITING) {
			state = EnemyState.MOVING;
		} else if (++index == path.size() - 1) {
			state = EnemyState.GOAL;
			return true;
		}
		FieldPoint now = path.get(index);
		FieldPoint next = path.get(index + 1);
		if (next.getX() != now.getX()) {
			direction = next.getX() > now.getX() ? EnemyDirection.RIGHT : EnemyDirection.LEFT;
		} else {
			direction = next.getY() > now.getY() ? EnemyDirection.DOWN : EnemyDirection.UP;
		}
		return false;
	}

	/**
	 * @param power
	 * @return このダメージで倒れたらtrue
	 */
	boolean damage(int power) {
		hp -= power;
		if (hp > 0) return false;
		state = EnemyState.DEAD;
		return true;
	}
}

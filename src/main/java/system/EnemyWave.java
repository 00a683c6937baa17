/*
 * Builds one wave's enemies and advances them together along a single route, fixed when the wave
 * is made, until each enemy is dead or at the goal.
 */
package system;

import java.util.ArrayList;
import java.util.List;

/**
 * EnemyWaveクラスは、1つのウェーブの敵とその経路です
 */
public class EnemyWave {

	private Route route;
	private List<Enemy> enemies = new ArrayList<>();

	/**
	 * レベルLのウェーブは4+L体の敵を種類順に持ち、体力はL倍、4ステップごとに1体入場します
	 * @param level
	 * @param route
	 */
	public EnemyWave(int level, Route route) {
		this.route = route;
		for (int i = 0; i < 4 + level; i++) {
			EnemyType type = EnemyType.values()[i % EnemyType.values().length];
			// Entry delays are 1, 5, 9 and so on; level 2 gives six enemies, NORMAL through SPEEDY
			// and then NORMAL and STRONG, and NORMAL gets 20 hp.
			enemies.add(new Enemy(type, type.hp * level, i * 4 + 1));
		}
	}

	public Route getRoute() {
		return route;
	}

	/**
	 * @return 呼ぶたびに新しいリスト
	 */
	public List<Enemy> getEnemies() {
		return new ArrayList<>(enemies);
	}

	/**
	 * 全ての敵を1ステップ進めます
	 * @return このステップでゴールに着いた敵の数
	 */
	int step() {
		int goal = 0;
		for (Enemy enemy : enemies) {
			// Each arrival is counted once, because Enemy.step returns true only on the move that
			// reaches the goal.
			if (enemy.step(route.getPath())) goal++;
		}
		return goal;
	}

	/**
	 * @return 全ての敵が死亡かゴール到着ならtrue
	 */
	boolean isOver() {
		for (Enemy enemy : enemies) {
			if (enemy.getEnemyState() == EnemyState.WAITING || enemy.getEnemyState() == EnemyState.MOVING) return false;
		}
		return true;
	}
}

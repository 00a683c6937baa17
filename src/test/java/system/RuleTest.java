/*
 * Checks the rule classes directly on tiny maps: route search around obstacles, one enemy's walk
 * from cell to cell, and a wave's staggered entries and damage.
 */
package system;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * 経路、敵の移動、ウェーブの規則のテスト
 */
class RuleTest {

	private static List<String> points(List<FieldPoint> path) {
		return path.stream().map(p -> p.getX() + "," + p.getY()).toList();
	}

	@Test
	void routeIsShortestAroundBlocksAndTowersAndEmptyWhenCut() {
		Field field = new Field("S#G", "...", "...");
		// The block at 1,0 forces a detour through row 1; a tower at 1,1 pushes the path to row 2,
		// and a second tower at 1,2 cuts it.
		assertEquals(List.of("0,0", "0,1", "1,1", "2,1", "2,0"), points(new Route(field).getPath()));
		field.setTowerTypeAt(new FieldPoint(1, 1), TowerType.WEAKTOWER);
		assertEquals(List.of("0,0", "0,1", "0,2", "1,2", "2,2", "2,1", "2,0"), points(new Route(field).getPath()));
		field.setTowerTypeAt(new FieldPoint(1, 2), TowerType.WEAKTOWER);
		assertTrue(new Route(field).getPath().isEmpty());
	}

	@Test
	void enemyWalksThePathCellByCellTowardTheNextCell() {
		List<FieldPoint> path = new Route(new Field("S#G", "...")).getPath();
		// Count 1 makes the enemy enter on the first step; after that, SPEEDY moves every 2 steps.
		Enemy enemy = new Enemy(EnemyType.SPEEDY, 10, 1);
		List<String> seen = new ArrayList<>();
		for (int step = 0; step < 9; step++) {
			boolean goal = enemy.step(path);
			seen.add(enemy.getEnemyState() + " " + enemy.getCurrentEnemyIndex() + " " + enemy.getEnemyDirection() + (goal ? " goal" : ""));
		}
		// The path 0,0 0,1 1,1 2,1 2,0 has five cells, so index 4 is the goal, reached on step 9.
		assertEquals(List.of("MOVING 0 DOWN", "MOVING 0 DOWN", "MOVING 1 RIGHT", "MOVING 1 RIGHT", "MOVING 2 RIGHT",
				"MOVING 2 RIGHT", "MOVING 3 UP", "MOVING 3 UP", "GOAL 4 UP goal"), seen);
		assertFalse(enemy.step(path));
	}

	@Test
	void waveEnemiesEnterOneAfterAnotherWithHitPointsTimesLevel() {
		EnemyWave wave = new EnemyWave(2, new Route(new Field("S.........G")));
		// Clearing the returned copy leaves the wave's own list intact.
		wave.getEnemies().clear();
		List<Enemy> enemies = wave.getEnemies();
		assertEquals(List.of(EnemyType.NORMAL, EnemyType.STRONG, EnemyType.TOUGH, EnemyType.SPEEDY, EnemyType.NORMAL, EnemyType.STRONG),
				enemies.stream().map(Enemy::getEnemyType).toList());
		int[] moving = new int[9];
		for (int step = 0; step < 9; step++) {
			wave.step();
			moving[step] = (int) enemies.stream().filter(e -> e.getEnemyState() == EnemyState.MOVING).count();
		}
		// Entry delays of 1, 5 and 9 put enemies on the path at steps 1, 5 and 9, giving counts of
		// 1, then 2, then 3.
		assertArrayEquals(new int[] {1, 1, 1, 1, 2, 2, 2, 2, 3}, moving);
		// NORMAL at level 2 has 20 hp, so 19 damage leaves 1 and the next point kills it.
		assertFalse(enemies.get(0).damage(19));
		assertTrue(enemies.get(0).damage(1));
		assertEquals(EnemyState.DEAD, enemies.get(0).getEnemyState());
		assertFalse(wave.isOver());
	}
}

/*
 * Finds a shortest four-way path from a START cell to the nearest GOAL by breadth-first search
 * over flattened indices y*w+x, skipping blocks and towers.
 */
package system;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Routeクラスは、スタートからゴールまでの最短経路です
 */
public class Route {

	private List<FieldPoint> path = new ArrayList<>();

	/**
	 * 障害物とタワーのマスを避けて幅優先探索します。経路がなければ空のままです
	 * @param field
	 */
	public Route(Field field) {
		int w = field.getWidth();
		int h = field.getHeight();
		//各マスの一つ前のマス(-1は未訪問、スタートは自分自身)
		int[] prev = new int[w * h];
		Arrays.fill(prev, -1);
		ArrayDeque<Integer> queue = new ArrayDeque<>();
		// Every START cell seeds the queue, so with several starts the path begins at whichever
		// start is closest to a goal.
		for (int i = 0; i < w * h; i++) {
			if (field.getFieldStateAt(i % w, i / w) == FieldState.START) {
				prev[i] = i;
				queue.add(i);
			}
		}
		while (!queue.isEmpty()) {
			int c = queue.poll();
			// Testing for the goal when a cell is dequeued still yields a shortest path, since
			// every move costs one.
			if (field.getFieldStateAt(c % w, c / w) == FieldState.GOAL) {
				//ゴールからスタートまでたどります
				for (int p = c; ; p = prev[p]) {
					// Prepending while following prev gives start-to-goal order; the loop stops at
					// the start, whose prev is itself.
					path.add(0, new FieldPoint(p % w, p / w));
					if (prev[p] == p) return;
				}
			}
			for (int[] d : new int[][] {{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) {
				int x = c % w + d[0];
				int y = c / w + d[1];
				if (x >= 0 && y >= 0 && x < w && y < h && prev[y * w + x] < 0
						&& field.getFieldStateAt(x, y) != FieldState.BLOCK && field.getTowerTypeAt(x, y) == null) {
					prev[y * w + x] = c;
					queue.add(y * w + x);
				}
			}
		}
	}

	/**
	 * @return スタートとゴールを含む経路
	 */
	public List<FieldPoint> getPath() {
		return path;
	}
}

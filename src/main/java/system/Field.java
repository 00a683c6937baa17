/*
 * Holds the terrain grid parsed from text rows and a parallel grid of towers, both indexed [y][x].
 */
package system;

/**
 * Fieldクラスは、マップの地形と各マスのタワーを持ちます
 */
public class Field {

	private FieldState[][] states;
	private TowerType[][] towers;

	/**
	 * 文字の行からマップを作ります。「.」平地、「#」障害物、「S」スタート、「G」ゴール
	 * @param rows
	 */
	public Field(String... rows) {
		// The width is taken from the first row, so a shorter later row throws in charAt.
		states = new FieldState[rows.length][rows[0].length()];
		towers = new TowerType[rows.length][rows[0].length()];
		for (int y = 0; y < rows.length; y++) {
			for (int x = 0; x < rows[0].length(); x++) {
				// The character's position in ".#SG" picks the FieldState ordinal; 'S' is at index
				// 2, which is START, and any other character gives -1 and throws.
				states[y][x] = FieldState.values()[".#SG".indexOf(rows[y].charAt(x))];
			}
		}
	}

	public int getWidth() {
		return states[0].length;
	}

	public int getHeight() {
		return states.length;
	}

	public FieldState getFieldStateAt(int x, int y) {
		return states[y][x];
	}

	public TowerType getTowerTypeAt(FieldPoint point) {
		return getTowerTypeAt(point.getX(), point.getY());
	}

	/**
	 * @return そのマスのタワー、なければnull
	 */
	public TowerType getTowerTypeAt(int x, int y) {
		return towers[y][x];
	}

	void setTowerTypeAt(FieldPoint point, TowerType type) {
		towers[point.getY()][point.getX()] = type;
	}
}

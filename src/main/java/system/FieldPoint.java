/*
 * Immutable cell coordinate; it has no equals, so two points compare by identity.
 */
package system;

/**
 * FieldPointクラスは、フィールドのマスの座標を表します
 */
public class FieldPoint {

	private int x;
	private int y;

	public FieldPoint(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}
}

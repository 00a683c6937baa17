/*
 * The way an enemy faces, set by Enemy.step from the next cell on its path.
 */
package system;

/**
 * 敵が次のマスへ向かう向き
 */
public enum EnemyDirection {
	UP, DOWN, LEFT, RIGHT
}

/*
 * Terrain kinds, in the same order as the characters in Field's ".#SG" map.
 */
package system;

/**
 * マスの地形(平地、障害物、スタート、ゴール)
 */
public enum FieldState {
	PLAIN, BLOCK, START, GOAL
}

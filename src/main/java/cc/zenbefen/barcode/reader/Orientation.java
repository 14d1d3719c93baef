/*
 * Names the two screen orientations that select PointMapper's axis mapping.
 */
package cc.zenbefen.barcode.reader;

public enum Orientation {
	PORTRAIT,
	LANDSCAPE
}

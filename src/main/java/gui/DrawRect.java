/*
 * Fills a fixed-size rectangle in one color at whatever position the caller passes in at draw
 * time.
 */
package gui;

import java.awt.Color;
import java.awt.Graphics;

/**
 * DrawRectクラスは、プレーンの位置に描く塗りつぶしの四角形です
 */
public class DrawRect {

	private int w;
	private int h;
	private Color color;

	public DrawRect(int w, int h, Color color) {
		this.w = w;
		this.h = h;
		this.color = color;
	}

	void draw(Graphics g, int x, int y) {
		g.setColor(color);
		g.fillRect(x, y, w, h);
	}
}

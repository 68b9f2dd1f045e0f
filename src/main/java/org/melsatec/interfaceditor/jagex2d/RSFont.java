package org.melsatec.interfaceditor.jagex2d;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

/**
 * A font of the client. The bitmap fonts are not shipped, so it draws with a java.awt.Font: the
 * size is the number in its name (p11_full: 11), bold where the name starts with b, a serif face
 * where nice.
 */
public class RSFont {

	private Font myFont;

	public RSFont(boolean nice, String name) {
		int size = Integer.parseInt(name.replaceAll("\\D", ""));
		myFont = new Font(nice ? Font.SERIF : Font.SANS_SERIF, name.startsWith("b") ? Font.BOLD : Font.PLAIN, size);
	}

	/**
	 * Draws text with its top at y, centred on x where centred is set, with a black shadow one
	 * pixel down and right where shadow is set.
	 */
	public void drawText(Graphics g, String text, int x, int y, int colour, boolean centred, boolean shadow) {
		g.setFont(myFont);
		FontMetrics metrics = g.getFontMetrics();
		if (centred)
			x -= metrics.stringWidth(text) / 2;
		y += metrics.getAscent();
		if (shadow) {
			g.setColor(Color.black);
			g.drawString(text, x + 1, y + 1);
		}
		g.setColor(new Color(colour));
		g.drawString(text, x, y);
	}
}

package org.melsatec.interfaceditor.jagex2d;

import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.UncheckedIOException;

import javax.imageio.ImageIO;

/**
 * A sprite, loaded from the classpath resource /sprites/&lt;name in lower case&gt;_&lt;id&gt;.png. A
 * missing resource throws.
 */
public class RGBImage {

	public int myWidth, myHeight;
	/**
	 * Always 0 for a PNG.
	 */
	public int xDrawOffset, yDrawOffset;
	public String name;
	public int id;
	private BufferedImage myImage;

	public RGBImage(String name, int id) {
		this.name = name;
		this.id = id;
		try {
			myImage = ImageIO.read(RGBImage.class.getResource("/sprites/" + name.toLowerCase() + "_" + id + ".png"));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		myWidth = myImage.getWidth();
		myHeight = myImage.getHeight();
	}

	public void drawImage(Graphics g, int x, int y) {
		g.drawImage(myImage, x + xDrawOffset, y + yDrawOffset, null);
	}
}

package org.melsatec.interfaceditor.jagex2d;

/**
 * A palette sprite of the client; loaded from the same PNG resources as RGBImage.
 */
public class IndexedImage extends RGBImage {

	public IndexedImage(String name, int id) {
		super(name, id);
	}
}

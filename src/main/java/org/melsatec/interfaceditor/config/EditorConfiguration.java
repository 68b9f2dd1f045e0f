/*
 * Holds the editor's display preferences: bounding box visibility and colour, grid colour, cell
 * size, visibility, snapping and layering, and load and save format codes. It is a Serializable
 * bean whose getters and setters read and replace these fields directly, with no validation.
 */
package org.melsatec.interfaceditor.config;

import java.awt.Color;
import java.io.Serializable;

public class EditorConfiguration implements Serializable {

	private boolean showBoundingBoxes = true;
	/**
	 * Colours are stored as packed ARGB ints from Color.getRGB, so they serialize as plain ints;
	 * new Color(int, true) rebuilds one with its alpha.
	 */
	private int boundingBoxColour     = Color.gray.getRGB();

	private int gridColour            = Color.darkGray.getRGB();
	/**
	 * Each axis defaults to 20 and is set independently, with no check against zero or negative
	 * sizes.
	 */
	private int gridSizeX             = 20;
	private int gridSizeY             = 20;
	private boolean showGrid          = true;
	private boolean snapToGrid        = true;
	/**
	 * This starts false as the field default.
	 */
	private boolean gridOnTop;

	/**
	 * Both format codes default to 1; what each value means is not defined here.
	 */
	private int loadFormat 			  = 1;
	private int saveFormat            = 1;

	/**
	 * The no-argument constructor leaves every field at its initializer value.
	 */
	public EditorConfiguration() {
	}

	public boolean isShowingBoundingBoxes() {
		return showBoundingBoxes;
	}

	public void setShowBoundingBoxes(boolean showBoundingBoxes) {
		this.showBoundingBoxes = showBoundingBoxes;
	}

	public int getBoundingBoxColour() {
		return boundingBoxColour;
	}

	public void setBoundingBoxColour(int boundingBoxColour) {
		this.boundingBoxColour = boundingBoxColour;
	}

	public int getGridColour() {
		return gridColour;
	}

	public void setGridColour(int gridColour) {
		this.gridColour = gridColour;
	}

	public int getGridSizeX() {
		return gridSizeX;
	}

	public void setGridSizeX(int gridSizeX) {
		this.gridSizeX = gridSizeX;
	}

	public int getGridSizeY() {
		return gridSizeY;
	}

	public void setGridSizeY(int gridSizeY) {
		this.gridSizeY = gridSizeY;
	}

	public boolean isShowingGrid() {
		return showGrid;
	}

	public void setShowGrid(boolean showGrid) {
		this.showGrid = showGrid;
	}

	public boolean isSnappingToGrid() {
		return snapToGrid;
	}

	public void setSnapToGrid(boolean snapToGrid) {
		this.snapToGrid = snapToGrid;
	}

	public void setGridOnTop(boolean gridOnTop) {
		this.gridOnTop = gridOnTop;
	}

	public boolean isGridOnTop() {
		return gridOnTop;
	}

	public void setLoadFormat(int loadFormat) {
		this.loadFormat = loadFormat;
	}

	public void setSaveFormat(int saveFormat) {
		this.saveFormat = saveFormat;
	}

	public int getLoadFormat() {
		return loadFormat;
	}

	public int getSaveFormat() {
		return saveFormat;
	}
}

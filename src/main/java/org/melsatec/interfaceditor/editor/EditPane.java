/*
 * Paints the open layer recursively from the shared interfaceCache and turns mouse presses and
 * drags into a selection and new child offsets. The selection is a parent id with a child index,
 * where child -1 means the layer itself. findComponent sets it on press, dragging rewrites that
 * parent's childX and childY, and release hands back to the editor. Drawing positions are
 * absolute, so each nested layer adds its child offset to the origin passed down.
 */
package org.melsatec.interfaceditor.editor;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import org.melsatec.interfaceditor.InterfaceEditor;
import org.melsatec.interfaceditor.config.EditorConfiguration;
import org.melsatec.interfaceditor.config.RSInterface;
import org.melsatec.interfaceditor.jagex2d.RGBImage;

/**
 * The viewport: draws the interface being edited with its children, and selects and moves them
 * with the mouse. Models and items need the game's renderer and item sprites, so they show only
 * their bounds.
 */
public class EditPane extends JPanel {

	/**
	 * Default sizes of new interfaces, indexed by type. Inventories and item lists count slots.
	 */
	private static final int[][] SIZES = { { 100, 100 }, { 100, 20 }, { 4, 4 }, { 100, 50 }, { 100, 20 }, { 32, 32 }, { 50, 50 }, { 4, 4 }, { 100, 20 } };

	private InterfaceEditor myEditor;
	private RSInterface myTarget;
	private String myErrorMessage;
	private RGBImage myBackground;
	/**
	 * The selection as a parent id and an index into its children. Child -1 selects the parent
	 * itself, and both -1 select nothing.
	 */
	private int mySelectedParent = -1, mySelectedChild = -1;
	/**
	 * The press point and the child's offset at press time; a drag moves the child by the distance
	 * the mouse has moved from the press point.
	 */
	private int myPressX, myPressY, myStartX, myStartY;

	public EditPane(InterfaceEditor editor) {
		myEditor = editor;
		setBackground(Color.black);
		MouseAdapter mouse = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				if (myTarget == null)
					return;
				// The whole layer starts out selected, and findComponent replaces that when the
				// press hits a child.
				mySelectedParent = myTarget.id;
				mySelectedChild = -1;
				findComponent(myTarget, 0, 0, e.getX(), e.getY());
				myPressX = e.getX();
				myPressY = e.getY();
				// Only a child has an offset to drag from; when the layer itself is selected these
				// keep their old values.
				if (mySelectedChild != -1) {
					myStartX = RSInterface.interfaceCache[mySelectedParent].childX[mySelectedChild];
					myStartY = RSInterface.interfaceCache[mySelectedParent].childY[mySelectedChild];
				}
				myEditor.selectInterface(mySelectedParent, mySelectedChild);
				repaint();
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				if (myTarget == null || mySelectedChild == -1)
					return;
				EditorConfiguration config = myEditor.getEditorConfiguration();
				// The offset at press time plus the mouse's movement since then.
				int x = myStartX + e.getX() - myPressX, y = myStartY + e.getY() - myPressY;
				// Snapping rounds to the nearest multiple of the grid size. For example, size 8
				// and x 13 give round(1.625) = 2, so x becomes 16.
				if (config.isSnappingToGrid()) {
					x = Math.round((float) x / config.getGridSizeX()) * config.getGridSizeX();
					y = Math.round((float) y / config.getGridSizeY()) * config.getGridSizeY();
				}
				RSInterface.interfaceCache[mySelectedParent].childX[mySelectedChild] = x;
				RSInterface.interfaceCache[mySelectedParent].childY[mySelectedChild] = y;
				repaint();
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				if (myTarget == null)
					return;
				// Called once when the drag ends, not on every move.
				myEditor.updateList();
				repaint();
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
	}

	/**
	 * Resets the error and the selection, so a child index left over from the previous layer is
	 * never used.
	 */
	public void setEditTarget(RSInterface target) {
		myTarget = target;
		myErrorMessage = null;
		mySelectedParent = mySelectedChild = -1;
	}

	public void setErrorMessage(String message) {
		myErrorMessage = message;
	}

	public void setBackgroundImage(RGBImage background) {
		myBackground = background;
	}

	/**
	 * type indexes SIZES, so it must be from 0 to 8. The new interface is appended to the cache
	 * and placed at (0, 0) as the open layer's last, topmost child. This method does not repaint.
	 */
	public void createInterface(int type) {
		if (myTarget == null) {
			setErrorMessage("Open an interface first");
			return;
		}
		int id = RSInterface.getNextID();
		RSInterface.addInterface(id, type, SIZES[type][0], SIZES[type][1]);
		myTarget.addChild(id, 0, 0);
	}

	public void selectInterface(int pid, int cid) {
		mySelectedParent = pid;
		mySelectedChild = cid;
		repaint();
	}

	/**
	 * Draws in this order: background, grid unless it goes on top, the interface tree, grid if it
	 * goes on top, then the layer's own mark when the layer itself is selected. With no layer
	 * open, only the background and any error message are drawn.
	 */
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (myBackground != null)
			myBackground.drawImage(g, 0, 0);
		if (myTarget == null) {
			if (myErrorMessage != null)
				myEditor.getUIFont().drawText(g, myErrorMessage, 10, 10, 0xffffff, false, true);
			return;
		}
		EditorConfiguration config = myEditor.getEditorConfiguration();
		if (!config.isGridOnTop())
			drawGrid(g, config);
		drawInterface(g, myTarget, 0, 0, config);
		if (config.isGridOnTop())
			drawGrid(g, config);
		if (mySelectedChild == -1 && mySelectedParent == myTarget.id)
			drawMark(g, myTarget, 0, 0);
	}

	private void drawGrid(Graphics g, EditorConfiguration config) {
		if (!config.isShowingGrid())
			return;
		g.setColor(new Color(config.getGridColour()));
		// Draws a line every grid-size pixels; the size must be at least 1, or the loop never
		// advances.
		for (int x = 0; x < getWidth(); x += config.getGridSizeX())
			g.drawLine(x, 0, x, getHeight());
		for (int y = 0; y < getHeight(); y += config.getGridSizeY())
			g.drawLine(0, y, getWidth(), y);
	}

	private void drawInterface(Graphics g, RSInterface r, int x, int y, EditorConfiguration config) {
		if (r.type == 0) {
			// Children are drawn through a copy of g clipped to the layer's bounds, so the clip
			// does not stay on g; the copy is disposed afterwards.
			Graphics layer = g.create();
			layer.clipRect(x, y, r.width, r.height);
			for (int c = 0; c < r.children.length; c++)
				drawInterface(layer, RSInterface.interfaceCache[r.children[c]], x + r.childX[c], y + r.childY[c], config);
			layer.dispose();
			// The scroll bar images appear only when the content is taller than the layer. They
			// sit 16 pixels in from its right edge, at the top and at the bottom.
			if (r.scrollMax > r.height) {
				myEditor.getScrollBar1().drawImage(g, x + r.width - 16, y);
				myEditor.getScrollBar2().drawImage(g, x + r.width - 16, y + r.height - 16);
			}
			// Selection marks are drawn on the unclipped g after the children, so they show over
			// them and past the layer's edge.
			for (int c = 0; c < r.children.length; c++)
				if (r.id == mySelectedParent && c == mySelectedChild)
					drawMark(g, RSInterface.interfaceCache[r.children[c]], x + r.childX[c], y + r.childY[c]);
		} else if (r.type == 3) {
			g.setColor(new Color(r.disabledColour));
			if (r.filled)
				g.fillRect(x, y, r.width, r.height);
			else
				g.drawRect(x, y, r.width - 1, r.height - 1);
		} else if (r.type == 4) {
			// For centred text, x is passed as the middle of the box.
			r.font.drawText(g, r.disabledMessage, r.centered ? x + r.width / 2 : x, y, r.disabledColour, r.centered, r.textShadow);
		} else if (r.type == 5 && r.disabledImage != null) {
			r.disabledImage.drawImage(g, x, y);
		} else if (r.type == 2 || r.type == 6 || r.type == 7) {
			g.setColor(Color.white);
			g.drawRect(x, y, getDrawnWidth(r) - 1, getDrawnHeight(r) - 1);
		}
		if (config.isShowingBoundingBoxes()) {
			g.setColor(new Color(config.getBoundingBoxColour()));
			g.drawRect(x, y, getDrawnWidth(r) - 1, getDrawnHeight(r) - 1);
		}
	}

	/**
	 * Two nested red rectangles form a two-pixel outline just inside the drawn bounds.
	 */
	private void drawMark(Graphics g, RSInterface r, int x, int y) {
		g.setColor(Color.red);
		g.drawRect(x, y, getDrawnWidth(r) - 1, getDrawnHeight(r) - 1);
		g.drawRect(x + 1, y + 1, getDrawnWidth(r) - 3, getDrawnHeight(r) - 3);
	}

	/**
	 * Sets the selection to the topmost component at (px, py) within layer r drawn at (x, y).
	 */
	private void findComponent(RSInterface r, int x, int y, int px, int py) {
		// Each hit child replaces the earlier one, so the last in children order, which is drawn
		// last and on top, wins. A hit layer is searched further, and a deeper hit replaces it.
		for (int c = 0; c < r.children.length; c++) {
			RSInterface child = RSInterface.interfaceCache[r.children[c]];
			int cx = x + r.childX[c], cy = y + r.childY[c];
			if (px >= cx && py >= cy && px < cx + getDrawnWidth(child) && py < cy + getDrawnHeight(child)) {
				mySelectedParent = r.id;
				mySelectedChild = c;
				if (child.type == 0)
					findComponent(child, cx, cy, px, py);
			}
		}
	}

	/**
	 * Types 2 and 7 count width in slots of 32 pixels plus padding; for example, 4 slots with
	 * padding 10 draw 4 * 42 = 168 pixels.
	 */
	private static int getDrawnWidth(RSInterface r) {
		return r.type == 2 || r.type == 7 ? r.width * (32 + r.invSpritePadX) : r.width;
	}

	private static int getDrawnHeight(RSInterface r) {
		return r.type == 2 || r.type == 7 ? r.height * (32 + r.invSpritePadY) : r.height;
	}
}

package org.melsatec.interfaceditor.editor;

import javax.swing.JOptionPane;

import org.melsatec.interfaceditor.InterfaceEditor;
import org.melsatec.interfaceditor.config.RSInterface;
import org.melsatec.interfaceditor.jagex2d.RGBImage;

/**
 * Creates an empty layer sized for the main screen, the chat box or the sidebar, and opens it with
 * the matching background.
 */
public class CreateInterfaceWizard {

	public static void show(InterfaceEditor editor) {
		String[] kinds = {"Main screen", "Chat box", "Sidebar", "Cancel"};
		int kind = JOptionPane.showOptionDialog(editor.myGUI, "What kind of interface?", "RuneScape Interface Editor",
				JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, kinds, kinds[0]);
		int width, height, background;
		if (kind == 0) {
			width = 512;
			height = 334;
			background = -1;
		} else if (kind == 1) {
			// The chat backing is private in InterfaceEditor, so its size comes from a fresh copy.
			RGBImage chatBack = new RGBImage("CHATBACK", 0);
			width = chatBack.myWidth;
			height = chatBack.myHeight;
			background = 1;
		} else if (kind == 2) {
			width = editor.inventoryBack.myWidth;
			height = editor.inventoryBack.myHeight;
			background = 0;
		} else {
			// Cancel or the window was closed.
			return;
		}
		int id = RSInterface.getNextID();
		RSInterface.addInterface(id, 0, width, height);
		// openInterface clears the background, so it is set afterwards.
		editor.openInterface(id);
		if (background != -1)
			editor.setBackground(background);
	}
}

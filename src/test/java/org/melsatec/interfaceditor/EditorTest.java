/*
 * Starts one editor for the whole class and drives it as a user would, then checks the shared
 * interface cache and the pane's private fields. Each test begins from the same library: root 1151
 * at 512 by 334, holding one filled green box, 1152, at (40,60), with grid, bounding boxes and
 * snapping on. Actions that open a modal dialog are posted with invokeLater, because a modal
 * dialog holds the event thread's task until it closes. The test thread then polls for the dialog,
 * answers it and waits for the queue with flush. Windows, buttons and menu items are found by
 * their visible title or text.
 */
package org.melsatec.interfaceditor;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.melsatec.interfaceditor.clientscript.Decompiler;
import org.melsatec.interfaceditor.config.EditorConfiguration;
import org.melsatec.interfaceditor.config.RSInterface;
import org.melsatec.interfaceditor.editor.EditPane;
import org.melsatec.interfaceditor.editor.LoadingProgress;

/**
 * Drives the editor as a user does, through its menus, dialogs, child list, property sheet and
 * viewport. Needs a display (xvfb-run).
 */
class EditorTest {

	/**
	 * Because start points user.home here, the preference store and saved libraries stay in this
	 * temporary directory, which all tests share.
	 */
	@TempDir
	static Path home;
	/**
	 * editorInterfaceMainOpensTheEditor starts a second editor and afterwards puts this one back.
	 */
	static InterfaceEditor editor;
	static EditPane pane;

	@BeforeAll
	static void start() {
		// This must be set before main runs, so the editor reads and writes its preference store
		// under the temporary home.
		System.setProperty("user.home", home.toString());
		InterfaceEditor.main(new String[0]);
		// main leaves the started editor in the static myInstance, so it is read from there.
		editor = InterfaceEditor.myInstance;
		pane = editor.getEditPane();
	}

	@BeforeEach
	void library() throws Exception {
		// Settings persist on the shared editor between tests, so they are reset here; tests that
		// toggle them rely on these starting values.
		EditorConfiguration config = editor.getEditorConfiguration();
		config.setShowGrid(true);
		config.setGridOnTop(false);
		config.setShowBoundingBoxes(true);
		config.setSnapToGrid(true);
		onEdt(() -> {
			// Clearing first means each test sees only the two interfaces added below, whatever an
			// earlier test created.
			RSInterface.interfaceCache = null;
			RSInterface.addInterface(1151, 0, 512, 334);
			RSInterface.addInterface(1152, 3, 100, 50);
			// Placed at (40,60), the 100 by 50 fill covers x 40 to 139 and y 60 to 109; the
			// viewport and mouse tests use pixels inside that area.
			RSInterface.interfaceCache[1152].filled = true;
			RSInterface.interfaceCache[1152].disabledColour = 0x00ff00;
			RSInterface.interfaceCache[1151].addChild(1152, 40, 60);
			editor.openInterface(1151);
		});
	}

	@Test
	void startShowsTheSixWindows() {
		assertTrue(editor.myGUI.isShowing());
		for (String title : new String[] { "Viewport", "Child List", "Toolkit", "CompareScript Editor", "JavaScript Editor", "Properties" })
			assertTrue(frame(title).isVisible(), title);
	}

	@Test
	void savedLibraryOpensAgainWithInterface1151() throws Exception {
		File file = home.resolve("library.dat").toFile();
		// This is posted rather than run with invokeAndWait, because saving shows a modal file
		// chooser that choose then answers.
		EventQueue.invokeLater(() -> item(editor.myGUI.getJMenuBar(), "File", "Save interface library").doClick());
		choose(file);
		// Clearing the cache before reopening shows that the checked values come from the file.
		onEdt(() -> RSInterface.interfaceCache = null);
		EventQueue.invokeLater(() -> item(editor.myGUI.getJMenuBar(), "File", "Open interface library").doClick());
		choose(file);
		flush();
		assertEquals(40, RSInterface.interfaceCache[1151].childX[0]);
		assertSame(RSInterface.interfaceCache[1151], field(pane, "myTarget"));
		// The rebuilt child list has 1151 as its root row and one child under it.
		assertEquals("-1:1151_ Layer", tree().getModel().getRoot().toString());
		assertEquals(1, tree().getModel().getChildCount(tree().getModel().getRoot()));

		EventQueue.invokeLater(() -> item(editor.myGUI.getJMenuBar(), "File", "Save interface library").doClick());
		// The directory "missing" does not exist under the temporary home, so writing fails and
		// the editor shows an error dialog.
		choose(home.resolve("missing/library.dat").toFile());
		assertEquals("Error saving interface data", message());
		flush();
		// After the failed save the main window stays up and no LoadingProgress window is left
		// showing.
		assertTrue(editor.myGUI.isVisible());
		for (Window window : Window.getWindows())
			assertFalse(window.isShowing() && window instanceof LoadingProgress);

		// Four text bytes are no library, so loading them shows the load error.
		Files.write(home.resolve("junk"), "junk".getBytes());
		EventQueue.invokeLater(() -> item(editor.myGUI.getJMenuBar(), "File", "Open interface library").doClick());
		choose(home.resolve("junk").toFile());
		assertEquals("Error loading interface data", message());
	}

	@Test
	void selectInterfaceOpensTheTypedIdAndRefusesText() throws Exception {
		answerSelectInterface("1152");
		assertSame(RSInterface.interfaceCache[1152], field(pane, "myTarget"));
		// Text that is no number clears the target and leaves the error on the pane.
		answerSelectInterface("abc");
		assertNull(field(pane, "myTarget"));
		assertEquals("Error opening interface", field(pane, "myErrorMessage"));
	}

	@Test
	void createInterfaceMakesTheChosenKindOrNothing() throws Exception {
		EventQueue.invokeLater(() -> item(editor.myGUI.getJMenuBar(), "File", "Create interface").doClick());
		// Cancelling creates nothing, so the next free id stays 1153, one above 1152.
		click(dialog(), "Cancel");
		assertEquals(1153, RSInterface.getNextID());
		EventQueue.invokeLater(() -> item(editor.myGUI.getJMenuBar(), "File", "Create interface").doClick());
		// The Sidebar kind creates 1153 at 190 by 261, shows it and draws it on the inventory
		// background.
		click(dialog(), "Sidebar");
		RSInterface created = RSInterface.interfaceCache[1153];
		assertEquals(1153, editor.getShowingInterface());
		assertEquals(190, created.width);
		assertEquals(261, created.height);
		assertSame(editor.inventoryBack, field(pane, "myBackground"));
	}

	@Test
	void preferencesOkWritesTheSettingsAndCancelDoesNot() throws Exception {
		EventQueue.invokeLater(() -> item(editor.myGUI.getJMenuBar(), "File", "Preferences").doClick());
		JDialog dialog = dialog();
		// Show grid starts on after the reset in library, so one click turns it off, and OK stores
		// that.
		click(dialog, "Show grid");
		click(dialog, "OK");
		assertFalse(editor.getEditorConfiguration().isShowingGrid());
		EventQueue.invokeLater(() -> item(editor.myGUI.getJMenuBar(), "File", "Preferences").doClick());
		dialog = dialog();
		// Cancel drops the toggled checkbox, so bounding boxes stay on.
		click(dialog, "Show bounding boxes");
		click(dialog, "Cancel");
		assertTrue(editor.getEditorConfiguration().isShowingBoundingBoxes());
	}

	@Test
	void viewportFollowsTheGridAndBoxSettings() throws Exception {
		EditorConfiguration config = editor.getEditorConfiguration();
		// Colours are masked to their low 24 bits, so only red, green and blue are compared.
		int box = 0x00ff00, grid = config.getGridColour() & 0xffffff, bounds = config.getBoundingBoxColour() & 0xffffff;
		BufferedImage image = render();
		// (60,70) lies inside the box, so with the grid drawn under it the fill wins.
		assertEquals(box, image.getRGB(60, 70) & 0xffffff);
		// (60,20) is above the box, and both its coordinates are multiples of 20, the grid size
		// the quit test restores.
		assertEquals(grid, image.getRGB(60, 20) & 0xffffff);
		// (40,85) is on the box's left edge, where the bounding box is drawn over the fill.
		assertEquals(bounds, image.getRGB(40, 85) & 0xffffff);
		config.setGridOnTop(true);
		// With the grid on top, its line at x 60 now covers the inside of the box.
		assertEquals(grid, render().getRGB(60, 70) & 0xffffff);
		config.setShowGrid(false);
		config.setShowBoundingBoxes(false);
		image = render();
		// With the grid off, that point shows the black background; with bounding boxes off, the
		// box edge shows its own fill.
		assertEquals(Color.black.getRGB() & 0xffffff, image.getRGB(60, 20) & 0xffffff);
		assertEquals(box, image.getRGB(40, 85) & 0xffffff);
	}

	@Test
	void quitStoresThePreferencesForTheNextStart() throws Exception {
		// The grid size is changed before quitting, so a fresh editor that reads back 7 proves the
		// value was stored.
		editor.getEditorConfiguration().setGridSizeX(7);
		AtomicBoolean quit = new AtomicBoolean();
		// shutdown asks for confirmation in a modal dialog, so it runs posted, and its result is
		// kept for the test thread.
		EventQueue.invokeLater(() -> quit.set(editor.shutdown()));
		click(dialog(), "Yes");
		assertTrue(quit.get());
		InterfaceEditor next = new InterfaceEditor();
		next.loadConfiguration();
		assertEquals(7, next.getEditorConfiguration().getGridSizeX());
		// This restores the grid size that the pixel checks of other tests depend on.
		editor.getEditorConfiguration().setGridSizeX(20);

		Path store = home.resolve("rs_interface_editor_preferences.dat");
		// Four bytes are no preference store, so loading shows an error and the new editor keeps a
		// grid size of 20.
		Files.write(store, new byte[] { 1, 2, 3, 4 });
		InterfaceEditor third = new InterfaceEditor();
		EventQueue.invokeLater(() -> third.loadConfiguration());
		assertEquals("An error occurred while trying to read the preference store", message());
		assertEquals(20, third.getEditorConfiguration().getGridSizeX());
		// The store is deleted so that no later load meets the broken bytes.
		Files.delete(store);
	}

	@Test
	void addMenuAndToolkitAddChildrenToTheShownInterface() throws Exception {
		// Each add appends to the shown interface after 1152, so the text child is at index 1 with
		// type 4 and the graphic at index 2 with type 5.
		onEdt(() -> item(editor.myGUI.getJMenuBar(), "Add", "Text").doClick());
		onEdt(() -> find(frame("Toolkit"), JButton.class, "Graphic").doClick());
		RSInterface root = RSInterface.interfaceCache[1151];
		assertEquals(4, RSInterface.interfaceCache[root.children[1]].type);
		assertEquals(5, RSInterface.interfaceCache[root.children[2]].type);
		assertEquals(3, tree().getModel().getChildCount(tree().getModel().getRoot()));

		// After notifyError the Layer item adds no child, so the count stays at 3.
		onEdt(() -> editor.notifyError("none"));
		onEdt(() -> item(editor.myGUI.getJMenuBar(), "Add", "Layer").doClick());
		assertEquals(3, root.children.length);
	}

	@Test
	void windowFrameTemplatesAddTheirSprites() throws Exception {
		onEdt(() -> item(editor.myGUI.getJMenuBar(), "Template", "Build #317-Style window frame").doClick());
		RSInterface root = RSInterface.interfaceCache[1151];
		// The #317 frame adds 199 children after 1152, and the first of them uses the tradebacking
		// sprite.
		assertEquals(1 + 199, root.children.length);
		assertEquals("tradebacking", RSInterface.interfaceCache[root.children[1]].disabledImageName);
		onEdt(() -> item(editor.myGUI.getJMenuBar(), "Template", "Build #508-Style window frame").doClick());
		assertEquals(1 + 199 + 200, RSInterface.interfaceCache[1151].children.length);
		// Adding the #508 frame's 200 gives the child list 400 rows under the root.
		assertEquals(400, tree().getModel().getChildCount(tree().getModel().getRoot()));
	}

	@Test
	void childListSelectionFillsTheSheetAndTheScripts() throws Exception {
		RSInterface box = RSInterface.interfaceCache[1152];
		box.cs1Opcodes = new int[][] { { 15, 1, 3, 0 } };
		box.setScript("x = 1;");
		// Row 0 of the tree is the root and row 1 is its child 1152.
		onEdt(() -> tree().setSelectionRow(1));
		assertEquals(100, value("width"));
		assertEquals(Decompiler.decompile(box), textArea("CompareScript Editor").getText());
		assertEquals("x = 1;", textArea("JavaScript Editor").getText());
		// mySelectedChild is the child's index in its parent, 0 here, and -1 when the root is
		// selected.
		assertEquals(0, field(pane, "mySelectedChild"));
		onEdt(() -> tree().setSelectionRow(0));
		assertEquals(512, value("width"));
		assertEquals(-1, field(pane, "mySelectedChild"));
	}

	@Test
	void propertyEditIsStoredOnTheInterface() throws Exception {
		onEdt(() -> tree().setSelectionRow(1));
		JTable table = find(frame("Properties"), JTable.class, null);
		onEdt(() -> {
			// Opening, typing and stopCellEditing run as one step on the event thread; the commit
			// passes the value through the property sheet to interface 1152.
			table.editCellAt(row("width"), 1);
			((JTextField) table.getEditorComponent()).setText("70");
			table.getCellEditor().stopCellEditing();
		});
		assertEquals(70, RSInterface.interfaceCache[1152].width);
	}

	@Test
	void scriptEditorsStoreTheirTextOnTheInterface() throws Exception {
		RSInterface reference = new RSInterface();
		reference.cs1Opcodes = new int[][] { { 8, 15, 1, 3, 0 } };
		// The reference interface has empty compare arrays, and its source text is what both
		// script editors must reproduce.
		reference.valueCompareType = reference.requiredValues = new int[0];
		String source = Decompiler.decompile(reference);
		onEdt(() -> tree().setSelectionRow(1));
		onEdt(() -> {
			textArea("CompareScript Editor").setText(source);
			// Compile parses the text into the opcodes of the selected interface 1152, and Save
			// stores the JavaScript text on it.
			item(frame("CompareScript Editor").getJMenuBar(), "Script", "Compile").doClick();
			textArea("JavaScript Editor").setText("y = 2;");
			item(frame("JavaScript Editor").getJMenuBar(), "Script", "Save").doClick();
		});
		// Rendering 1152's new opcodes gives the same text, so the opcodes match the reference.
		assertEquals(source, Decompiler.decompile(RSInterface.interfaceCache[1152]));
		assertEquals("y = 2;", RSInterface.interfaceCache[1152].getScript());
	}

	@Test
	void viewportClickSelectsAndDragMovesOnTheGrid() throws Exception {
		onEdt(() -> {
			// The press at (45,65) falls inside the box, which selects it; the drag then moves it
			// by 33 and 12.
			mouse(MouseEvent.MOUSE_PRESSED, 45, 65);
			mouse(MouseEvent.MOUSE_DRAGGED, 78, 77);
			mouse(MouseEvent.MOUSE_RELEASED, 78, 77);
		});
		assertEquals(100, value("width"));
		// Without snapping the child would sit at (73,72); with snapping it lands on (80,80), and
		// the child list label follows.
		assertEquals(80, RSInterface.interfaceCache[1151].childX[0]);
		assertEquals(80, RSInterface.interfaceCache[1151].childY[0]);
		assertEquals("0:1152_ (80,80) - Box", tree().getModel().getChild(tree().getModel().getRoot(), 0).toString());
		editor.getEditorConfiguration().setSnapToGrid(false);
		onEdt(() -> {
			// Snapping is off and the box now starts at (80,80), so a drag of 3 by 1 from inside
			// it moves x to exactly 83.
			mouse(MouseEvent.MOUSE_PRESSED, 85, 85);
			mouse(MouseEvent.MOUSE_DRAGGED, 88, 86);
		});
		assertEquals(83, RSInterface.interfaceCache[1151].childX[0]);
		// A press outside every child selects the root, whose width of 512 then fills the sheet.
		onEdt(() -> mouse(MouseEvent.MOUSE_PRESSED, 400, 20));
		assertEquals(512, value("width"));
	}

	@Test
	void editorInterfaceMainOpensTheEditor() throws Exception {
		EditorInterface.main(new String[0]);
		// EditorInterface.main starts another editor without waiting, so this polls up to 200
		// times at 50 ms each, ten seconds in all, until myInstance is a new editor with its
		// window.
		for (int i = 0; i < 200 && (InterfaceEditor.myInstance == editor || InterfaceEditor.myInstance.myGUI == null); i++)
			Thread.sleep(50);
		flush();
		InterfaceEditor second = InterfaceEditor.myInstance;
		assertTrue(second != editor && second.myGUI.isShowing());
		// The second window is closed, and the first editor is restored as the instance and as
		// RSInterface's configuration, so later tests use the editor that start created.
		onEdt(() -> second.myGUI.dispose());
		InterfaceEditor.myInstance = editor;
		RSInterface.setConfig(editor.getEditorConfiguration());
	}

	private void answerSelectInterface(String text) throws Exception {
		EventQueue.invokeLater(() -> item(editor.myGUI.getJMenuBar(), "File", "Select interface").doClick());
		JDialog dialog = dialog();
		onEdt(() -> find(dialog, JTextField.class, null).setText(text));
		click(dialog, "OK");
	}

	private static void onEdt(Runnable action) throws Exception {
		EventQueue.invokeAndWait(action);
	}

	/**
	 * Waits for what the event thread has been given so far.
	 */
	private static void flush() throws Exception {
		// The empty task runs after everything queued before it, so its return means those tasks
		// have finished.
		onEdt(() -> {
		});
	}

	private static JDialog dialog() throws InterruptedException {
		// Polls up to 200 times at 50 ms each and returns the first showing JDialog of any owner.
		for (int i = 0; i < 200; i++) {
			for (Window window : Window.getWindows())
				if (window instanceof JDialog && window.isShowing())
					return (JDialog) window;
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog opened");
	}

	/**
	 * Clicks the button and waits for what it starts on the event thread.
	 */
	private static void click(Container container, String text) throws Exception {
		// doClick runs on the event thread; flush then waits for whatever the click posted.
		onEdt(() -> find(container, AbstractButton.class, text).doClick());
		flush();
	}

	private static void choose(File file) throws Exception {
		// The chooser is found inside the showing dialog; approveSelection closes it and lets the
		// menu action go on with the file.
		JFileChooser chooser = find(dialog(), JFileChooser.class, null);
		onEdt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		flush();
	}

	/**
	 * Reads the message of the message dialog that is showing and closes it.
	 */
	private static String message() throws Exception {
		JDialog dialog = dialog();
		// The message is read before click closes the dialog, so the next dialog() call won't find
		// this one again.
		String message = find(dialog, JOptionPane.class, null).getMessage().toString();
		click(dialog, "OK");
		return message;
	}

	private static <T extends Component> T find(Container container, Class<T> type, String text) {
		for (Component child : container.getComponents()) {
			// Only buttons and internal frames carry a label; any other component matches only
			// when text is null.
			String label = child instanceof AbstractButton ? ((AbstractButton) child).getText() : child instanceof JInternalFrame ? ((JInternalFrame) child).getTitle() : null;
			// A match is returned before its own children are searched, so the first match in
			// depth-first order wins.
			if (type.isInstance(child) && (text == null || text.equals(label)))
				return type.cast(child);
			if (child instanceof Container) {
				T found = find((Container) child, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	private static JMenuItem item(JMenuBar bar, String menu, String item) {
		for (int m = 0; m < bar.getMenuCount(); m++)
			if (bar.getMenu(m).getText().equals(menu))
				for (int i = 0; i < bar.getMenu(m).getItemCount(); i++)
					if (bar.getMenu(m).getItem(i) != null && item.equals(bar.getMenu(m).getItem(i).getText()))
						return bar.getMenu(m).getItem(i);
		throw new AssertionError("no menu item " + item);
	}

	private static JInternalFrame frame(String title) {
		return find(editor.myGUI.getContentPane(), JInternalFrame.class, title);
	}

	private static JTree tree() {
		return find(frame("Child List"), JTree.class, null);
	}

	private static JTextArea textArea(String title) {
		return find(frame(title), JTextArea.class, null);
	}

	private static int row(String property) {
		JTable table = find(frame("Properties"), JTable.class, null);
		// Column 0 holds each property's name as the sheet lists it.
		for (int row = 0; row < table.getRowCount(); row++)
			if (table.getValueAt(row, 0).equals(property))
				return row;
		throw new AssertionError("no property " + property);
	}

	private static Object value(String property) {
		return find(frame("Properties"), JTable.class, null).getValueAt(row(property), 1);
	}

	private static void mouse(int id, int x, int y) {
		// Every event carries the left-button mask, so MOUSE_DRAGGED reads as a left-button drag;
		// events go straight to the pane, with no real pointer.
		pane.dispatchEvent(new MouseEvent(pane, id, 0, InputEvent.BUTTON1_DOWN_MASK, x, y, 1, false, MouseEvent.BUTTON1));
	}

	private static BufferedImage render() throws Exception {
		// The image is the pane's size and has no alpha.
		BufferedImage image = new BufferedImage(pane.getWidth(), pane.getHeight(), BufferedImage.TYPE_INT_RGB);
		// paint draws into the offscreen image, not the screen, and runs on the event thread.
		onEdt(() -> pane.paint(image.getGraphics()));
		return image;
	}

	private static Object field(Object object, String name) throws Exception {
		// getDeclaredField sees only fields declared by the object's own class, not inherited
		// ones; setAccessible makes private state readable.
		Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(object);
	}
}

/*
 * Builds the editor's main Swing window: a desktop pane of internal frames for the edit viewport,
 * a tree of child interfaces, a row of add buttons, a CS1 script editor, a JavaScript editor and a
 * bean property sheet, plus File, Add and Template menus. Picking a tree node parses the interface
 * id out of the node's label text. It then loads that interface into the property sheet and both
 * script editors and reports the selection back to the owning InterfaceEditor. The shared field
 * editingID is set by each such load, so property edits, Compile and Save all act on whichever
 * interface was loaded last. The add actions create a child through the editor's edit pane and
 * then rebuild the tree from RSInterface.interfaceCache at the editor's showing index.
 */
package org.melsatec.interfaceditor;

import com.l2fprod.common.propertysheet.Property;
import com.l2fprod.common.propertysheet.PropertySheetPanel;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.melsatec.interfaceditor.clientscript.CS1Compiler;
import org.melsatec.interfaceditor.clientscript.Decompiler;
import org.melsatec.interfaceditor.config.RSInterface;
import org.melsatec.interfaceditor.editor.CreateInterfaceWizard;
import org.melsatec.interfaceditor.editor.LoadingProgress;

/**
 * The frame registers itself as the listener for its own tree selections, for property sheet
 * edits, for the viewport's component and focus events, and for its own window events. All of
 * these registrations happen inside initComponents.
 */
public class EditorInterface extends JFrame implements TreeSelectionListener, PropertyChangeListener, ComponentListener, FocusListener, WindowListener {

	/**
	 * Index into RSInterface.interfaceCache of the interface shown in the property sheet and
	 * script editors. It keeps the int default 0 until the first selection, so a Save, Compile or
	 * property edit made before then acts on entry 0.
	 */
	private int						editingID;
	private JTree 					childListTree;
	private PropertySheetPanel 		interProperties;
	private JTextArea 				scriptEditor;
	private InterfaceEditor myEditor;
	/**
	 * Indexed directly by RSInterface.type when tree labels are built, so types 0 to 8 get a name.
	 * Any higher type throws an index exception, which generateList turns into an error notice.
	 */
	String[] typeNames = {"Layer","1","Inventory","Box","Text","Graphic","Model","Item list","Tooltip"};
	/**
	 * Holds the JavaScript text taken from getScript on selection; the Save menu item writes it
	 * back with setScript.
	 */
	private JTextArea scriptEditorJS;

	/**
	 * Creates new form EditorInterface
	 */
	public EditorInterface(InterfaceEditor editor) {
		// The editor must be set first, because initComponents calls myEditor.getEditPane() when
		// laying out the viewport and would fail on a null editor.
		setEditor(editor);
		initComponents();
	}

	/**
	 * Builds the frames and menus and places the frames as fixed tiles in a 780 by 630 area. The
	 * viewport and child list share the top row, the toolkit strip sits under them, and the script
	 * editors and property sheet fill the bottom row. Must run only after myEditor is set.
	 */
	void initComponents() {
		JDesktopPane mainDesktopPane = new JDesktopPane();
		JInternalFrame interViewport = new JInternalFrame();
		JInternalFrame childListWindow = new JInternalFrame();
		JScrollPane childListSPane = new JScrollPane();
		childListTree = new JTree();
		JInternalFrame toolkitWindow = new JInternalFrame();
		JButton addLabel = new JButton();
		JButton addBox = new JButton();
		JButton addInventory = new JButton();
		JButton addGraphic = new JButton();
		JButton addModel = new JButton();
		JButton addLayer = new JButton();
		JButton addItemList = new JButton();
		JInternalFrame interCS1Editor = new JInternalFrame();
		JScrollPane scriptEditSP = new JScrollPane();
		scriptEditor = new JTextArea();
		JMenuBar menuCS1 = new JMenuBar();
		JMenu scriptMenu = new JMenu();
		JMenuItem compileOption = new JMenuItem();
		JInternalFrame interJSEditor = new JInternalFrame();
		JScrollPane scriptEditJS = new JScrollPane();
		scriptEditorJS = new JTextArea();
		JMenuBar menuJS = new JMenuBar();
		JMenu scriptMenuJS = new JMenu();
		JMenuItem saveOption= new JMenuItem();
		JInternalFrame propertyWindow = new JInternalFrame();
		interProperties = new PropertySheetPanel();
		JMenuBar menuMain = new JMenuBar();
		JMenu fileMenu = new JMenu();
		JMenu addMenu = new JMenu();
		JMenu templateMenu = new JMenu();
		JMenuItem addWindow317 = new JMenuItem();
		JMenuItem addWindow508 = new JMenuItem();
		JMenuItem addSpriteGrid = new JMenuItem();
		JMenuItem createInterface = new JMenuItem();
		JMenuItem reloadCache = new JMenuItem();
		JMenuItem saveCache = new JMenuItem();
		JMenuItem selectInterface = new JMenuItem();
		JMenuItem preferences = new JMenuItem();
		JMenuItem addLabelM = new JMenuItem();
		JMenuItem addBoxM = new JMenuItem();
		JMenuItem addInventoryM = new JMenuItem();
		JMenuItem addGraphicM = new JMenuItem();
		JMenuItem addModelM = new JMenuItem();
		JMenuItem addLayerM = new JMenuItem();
		JMenuItem addItemListM = new JMenuItem();

		// Closing the frame does nothing by itself; windowClosing decides, through
		// myEditor.shutdown(), whether the program exits.
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(this);
		setTitle("RuneScape Interface Editor V3");
		setFont(new Font("SansSerif", Font.PLAIN, 12));

		mainDesktopPane.setBackground(new Color(51, 153, 255));

		interViewport.setClosable(true);
		interViewport.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		interViewport.setIconifiable(true);
		interViewport.setMaximizable(true);
		interViewport.setResizable(true);
		interViewport.setTitle("Viewport");
		interViewport.setVisible(true);

		GroupLayout interViewportLayout = new GroupLayout(interViewport.getContentPane());
		interViewport.getContentPane().setLayout(interViewportLayout);
		// The viewport hosts the editor's own edit pane, stretched in both directions, so whatever
		// the edit pane draws appears here.
		interViewportLayout.setHorizontalGroup(
				interViewportLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(myEditor.getEditPane(), GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
		interViewportLayout.setVerticalGroup(
				interViewportLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(myEditor.getEditPane(), GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);

		// 510 wide here plus the child list's 270 starting at x 510 gives the 780 width that the
		// toolkit strip spans below them.
		interViewport.setBounds(0, 0, 510, 340);
		mainDesktopPane.add(interViewport, JLayeredPane.DEFAULT_LAYER);

		childListWindow.setClosable(true);
		childListWindow.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		childListWindow.setIconifiable(true);
		childListWindow.setMaximizable(true);
		childListWindow.setResizable(true);
		childListWindow.setTitle("Child List");
		childListWindow.setVisible(true);

		// Placeholder root shown until generateList runs. Its label has no ':' or '_', so
		// selecting it makes valueChanged's substring parse throw, and the user sees "Error
		// selecting child!".
		DefaultMutableTreeNode treeNode1 = new DefaultMutableTreeNode("Nothing loaded");
		childListTree.setModel(new DefaultTreeModel(treeNode1));
		// Every selection change in this tree goes to valueChanged, which reads ids from the node
		// labels that generateList and parseInter write.
		childListTree.addTreeSelectionListener(this);
		childListSPane.setViewportView(childListTree);

		GroupLayout childListWindowLayout = new GroupLayout(childListWindow.getContentPane());
		childListWindow.getContentPane().setLayout(childListWindowLayout);
		childListWindowLayout.setHorizontalGroup(
				childListWindowLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(childListSPane, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
		);
		childListWindowLayout.setVerticalGroup(
				childListWindowLayout.createParallelGroup(Alignment.LEADING)
						.addGroup(childListWindowLayout.createSequentialGroup()
								.addComponent(childListSPane, GroupLayout.DEFAULT_SIZE, 296, Short.MAX_VALUE)
								.addContainerGap())
		);

		childListWindow.setBounds(510, 0, 270, 340);
		mainDesktopPane.add(childListWindow, JLayeredPane.DEFAULT_LAYER);

		toolkitWindow.setClosable(true);
		toolkitWindow.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		toolkitWindow.setIconifiable(true);
		toolkitWindow.setMaximizable(true);
		toolkitWindow.setResizable(true);
		toolkitWindow.setTitle("Toolkit");
		toolkitWindow.setVisible(true);

		// Each add action passes the type code matching typeNames' index, here 4 for "Text", and
		// then rebuilds the tree from the shown interface so the new child appears in it.
		addLabelM.setText("Text");
		addLabelM.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				myEditor.getEditPane().createInterface(4);
				generateList(RSInterface.interfaceCache[myEditor.showingInterface]);
				myEditor.repaint();
			}
		});
		addBoxM.setText("Rectangle");
		addBoxM.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				myEditor.getEditPane().createInterface(3);
				generateList(RSInterface.interfaceCache[myEditor.showingInterface]);
				myEditor.repaint();
			}
		});
		addInventoryM.setText("Inventory");
		addInventoryM.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				myEditor.getEditPane().createInterface(2);
				generateList(RSInterface.interfaceCache[myEditor.showingInterface]);
				myEditor.repaint();
			}
		});
		addGraphicM.setText("Graphic");
		addGraphicM.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				myEditor.getEditPane().createInterface(5);
				generateList(RSInterface.interfaceCache[myEditor.showingInterface]);
				myEditor.repaint();
			}
		});

		addModelM.setText("Model");
		addModelM.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				myEditor.getEditPane().createInterface(6);
				generateList(RSInterface.interfaceCache[myEditor.showingInterface]);
				myEditor.repaint();
			}
		});

		addLayerM.setText("Layer");
		addLayerM.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				myEditor.getEditPane().createInterface(0);
				generateList(RSInterface.interfaceCache[myEditor.showingInterface]);
				myEditor.repaint();
			}
		});

		addItemListM.setText("Item List");
		addItemListM.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				myEditor.getEditPane().createInterface(7);
				generateList(RSInterface.interfaceCache[myEditor.showingInterface]);
				myEditor.repaint();
			}
		});

		addLabel.setText("Text");
		addLabel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				myEditor.getEditPane().createInterface(4);
				generateList(RSInterface.interfaceCache[myEditor.showingInterface]);
				myEditor.repaint();
			}
		});

		addBox.setText("Rectangle");
		addBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				myEditor.getEditPane().createInterface(3);
				generateList(RSInterface.interfaceCache[myEditor.showingInterface]);
				myEditor.repaint();
			}
		});

		addInventory.setText("Inventory");
		addInventory.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				myEditor.getEditPane().createInterface(2);
				generateList(RSInterface.interfaceCache[myEditor.showingInterface]);
				myEditor.repaint();
			}
		});

		addGraphic.setText("Graphic");
		addGraphic.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				myEditor.getEditPane().createInterface(5);
				generateList(RSInterface.interfaceCache[myEditor.showingInterface]);
				myEditor.repaint();
			}
		});

		addModel.setText("Model");
		addModel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				myEditor.getEditPane().createInterface(6);
				generateList(RSInterface.interfaceCache[myEditor.showingInterface]);
				myEditor.repaint();
			}
		});

		addLayer.setText("Layer");
		addLayer.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				myEditor.getEditPane().createInterface(0);
				generateList(RSInterface.interfaceCache[myEditor.showingInterface]);
				// This button and the Item List button below repaint this frame. All the menu
				// entries and the other add buttons repaint myEditor instead.
				repaint();
			}
		});

		addItemList.setText("Item List");
		addItemList.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				myEditor.getEditPane().createInterface(7);
				generateList(RSInterface.interfaceCache[myEditor.showingInterface]);
				repaint();
			}
		});

		// Places the seven add buttons in one left-aligned row, with a related-component gap
		// between each pair, and aligns them on their text baseline.
		GroupLayout toolkitWindowLayout = new GroupLayout(toolkitWindow.getContentPane());
		toolkitWindow.getContentPane().setLayout(toolkitWindowLayout);
		toolkitWindowLayout.setHorizontalGroup(
				toolkitWindowLayout.createParallelGroup(Alignment.LEADING)
						.addGroup(toolkitWindowLayout.createSequentialGroup()
								.addComponent(addLabel)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(addBox)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(addInventory)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(addGraphic)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(addModel)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(addLayer)
								.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
								.addComponent(addItemList)
								.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		toolkitWindowLayout.setVerticalGroup(
				toolkitWindowLayout.createParallelGroup(Alignment.LEADING)
						.addGroup(toolkitWindowLayout.createSequentialGroup()
								.addGroup(toolkitWindowLayout.createParallelGroup(Alignment.BASELINE)
										.addComponent(addLabel)
										.addComponent(addBox)
										.addComponent(addInventory)
										.addComponent(addGraphic)
										.addComponent(addModel)
										.addComponent(addLayer)
										.addComponent(addItemList))
								.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);

		// Spans the full 780 width at y 340, just below the viewport and child list, which are
		// both 340 tall.
		toolkitWindow.setBounds(0, 340, 780, 60);
		mainDesktopPane.add(toolkitWindow, JLayeredPane.DEFAULT_LAYER);

		interJSEditor.setClosable(true);
		interJSEditor.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		interJSEditor.setIconifiable(true);
		interJSEditor.setMaximizable(true);
		interJSEditor.setResizable(true);
		interJSEditor.setTitle("JavaScript Editor");
		interJSEditor.setVisible(true);

		scriptEditorJS.setColumns(20);
		scriptEditorJS.setRows(5);
		scriptEditJS.setViewportView(scriptEditorJS);

		scriptMenuJS.setText("Script");
		
		saveOption.setText("Save");
		saveOption.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Stores the text as-is on the interface at editingID; nothing here parses or
				// checks it.
				RSInterface.interfaceCache[editingID].setScript(scriptEditorJS.getText());
			}
		});
		scriptMenuJS.add(saveOption);

		menuJS.add(scriptMenuJS);

		interJSEditor.setJMenuBar(menuJS);

		GroupLayout interJSEditorLayout = new GroupLayout(interJSEditor.getContentPane());
		interJSEditor.getContentPane().setLayout(interJSEditorLayout);
		interJSEditorLayout.setHorizontalGroup(
				interJSEditorLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(scriptEditJS, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
		);
		interJSEditorLayout.setVerticalGroup(
				interJSEditorLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(scriptEditJS, GroupLayout.DEFAULT_SIZE, 177, Short.MAX_VALUE)
		);

		// Both script editors get the same bounds, so one covers the other until the user moves or
		// iconifies it.
		interJSEditor.setBounds(0, 400, 390, 230);
		mainDesktopPane.add(interJSEditor, JLayeredPane.DEFAULT_LAYER);

		interCS1Editor.setClosable(true);
		interCS1Editor.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		interCS1Editor.setIconifiable(true);
		interCS1Editor.setMaximizable(true);
		interCS1Editor.setResizable(true);
		interCS1Editor.setTitle("CompareScript Editor");
		interCS1Editor.setVisible(true);

		scriptEditor.setColumns(20);
		scriptEditor.setRows(5);
		scriptEditSP.setViewportView(scriptEditor);

		scriptMenu.setText("Script");

		compileOption.setText("Compile");
		compileOption.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Compiles the CS1 text against the interface at editingID, the one last loaded by
				// initPSheet or initCS1Edit.
				CS1Compiler.compile(RSInterface.interfaceCache[editingID], scriptEditor.getText());
			}
		});
		scriptMenu.add(compileOption);

		menuCS1.add(scriptMenu);

		interCS1Editor.setJMenuBar(menuCS1);

		GroupLayout interCS1EditorLayout = new GroupLayout(interCS1Editor.getContentPane());
		interCS1Editor.getContentPane().setLayout(interCS1EditorLayout);
		interCS1EditorLayout.setHorizontalGroup(
				interCS1EditorLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(scriptEditSP, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
		);
		interCS1EditorLayout.setVerticalGroup(
				interCS1EditorLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(scriptEditSP, GroupLayout.DEFAULT_SIZE, 177, Short.MAX_VALUE)
		);

		interCS1Editor.setBounds(0, 400, 390, 230);
		mainDesktopPane.add(interCS1Editor, JLayeredPane.DEFAULT_LAYER);

		propertyWindow.setClosable(true);
		propertyWindow.setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		propertyWindow.setIconifiable(true);
		propertyWindow.setMaximizable(true);
		propertyWindow.setResizable(true);
		propertyWindow.setTitle("Properties");
		propertyWindow.setVisible(true);

		GroupLayout propertyWindowLayout = new GroupLayout(propertyWindow.getContentPane());
		propertyWindow.getContentPane().setLayout(propertyWindowLayout);
		propertyWindowLayout.setHorizontalGroup(
				propertyWindowLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(interProperties, GroupLayout.DEFAULT_SIZE, 380, Short.MAX_VALUE)
		);
		propertyWindowLayout.setVerticalGroup(
				propertyWindowLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(interProperties, GroupLayout.DEFAULT_SIZE, 198, Short.MAX_VALUE)
		);

		// Sits to the right of the script editors and takes the other 390 of the 780 width.
		propertyWindow.setBounds(390, 400, 390, 230);
		mainDesktopPane.add(propertyWindow, JLayeredPane.DEFAULT_LAYER);

		fileMenu.setText("File");
		menuMain.add(fileMenu);

		addMenu.setText("Add");

		templateMenu.setText("Template");

		addWindow317.setText("Build #317-Style window frame");

		addWindow508.setText("Build #508-Style window frame");

		addSpriteGrid.setText("Add sprite grid");

		reloadCache.setText("Open interface library");

		saveCache.setText("Save interface library");

		selectInterface.setText("Select interface");

		createInterface.setText("Create interface");

		preferences.setText("Preferences");

		// Saves the whole interface cache to a file the user picks. The frame is hidden while the
		// progress window shows 0% and then 100%. On any exception the progress window is disposed
		// if it was opened, the frame is shown again, and an error dialog appears.
		saveCache.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				LoadingProgress pb = null;
				try {
					File file = myEditor.fileDialog("Save interface library", true);
					// A null file means the dialog produced no choice, so the method returns
					// before the frame is hidden or anything is written.
					if (file == null)
						return;
					setVisible(false);
					pb = LoadingProgress.open();
					pb.setProgress("Saving interface library - 0%", 0);
					RSInterface.write(file.getAbsolutePath());
					pb.setProgress("Saved interface library - 100%", 100);
					pb.dispose();
					setVisible(true);
				} catch (Exception ee) {
					// pb stays null if the failure happened before LoadingProgress.open()
					// returned, for example inside fileDialog.
					if (pb != null)
						pb.dispose();
					setVisible(true);
					JOptionPane.showMessageDialog(EditorInterface.this, "Error saving interface data", "RuneScape Interface Editor", JOptionPane.ERROR_MESSAGE);
				}
				// Runs after both the normal and the error path, but not after the early return on
				// a null file.
				myEditor.repaint();
			}
		});

		reloadCache.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// Any exception from loadInter only shows an error dialog; the tree and
					// property sheet are not refreshed here.
					myEditor.loadInter();
				} catch (Exception ee) {
					JOptionPane.showMessageDialog(EditorInterface.this, "Error loading interface data", "RuneScape Interface Editor", JOptionPane.ERROR_MESSAGE);
				}
				myEditor.repaint();
			}
		});

		selectInterface.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// Integer.parseInt throws NumberFormatException on a cancelled dialog (null)
					// or on non-numeric text. Either case, like a failure in openInterface, ends
					// in the "Error opening interface" notice.
					myEditor.openInterface(Integer.parseInt(JOptionPane.
					showInputDialog(myEditor.myGUI, 
							"Interface to load?",
							"Select Interface",
								JOptionPane.QUESTION_MESSAGE)));
				}catch(Exception ee) {
					myEditor.notifyError("Error opening interface");
				}
				myEditor.repaint();
			}
		});

		createInterface.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				CreateInterfaceWizard.show(myEditor);
				myEditor.repaint();
			}
		});

		addWindow317.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// Passes the showing interface's width and height each reduced by 20, plus the
					// fixed values 40 and 20. For example, a 500 by 300 interface gives (480, 280,
					// 40, 20). A missing cache entry throws here and shows the template error
					// dialog.
					myEditor.createWindowFrame(RSInterface.interfaceCache[myEditor.getShowingInterface()].width - 20 ,
						RSInterface.interfaceCache[myEditor.getShowingInterface()].height - 20 , 40, 20);
					// Refreshes the child list so the template's new children show in the tree; it
					// is skipped if the template call throws.
					myEditor.updateList();
					}catch(Exception ee) {
					JOptionPane.showMessageDialog(EditorInterface.this, "Error applying template", "RuneScape Interface Editor", JOptionPane.ERROR_MESSAGE);
				}            
				repaint();
			}
		});

		addWindow508.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
				// Same arguments and error handling as the other template item, but through the
				// 508-style builder.
				myEditor.createWindowFrame508Style(RSInterface.interfaceCache[myEditor.getShowingInterface()].width - 20 ,
						RSInterface.interfaceCache[myEditor.getShowingInterface()].height - 20 , 40, 20);
				myEditor.updateList();
				}catch(Exception ee) {
					JOptionPane.showMessageDialog(EditorInterface.this, "Error applying template", "RuneScape Interface Editor", JOptionPane.ERROR_MESSAGE);
				}
				repaint();
			}

		});
		
		preferences.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
			// Repaints this frame after the preferences call returns.
			myEditor.showPreferences();
			repaint();
			}});

		
		JMenuItem exit = new JMenuItem("Quit");
		exit.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Uses the same shutdown check as windowClosing, so Quit and the close box behave
				// alike.
				if (myEditor.shutdown()) {
					System.exit(0);
				}
			}
		});
		// Sets the File menu order: library open/save, interface select/create, preferences, then
		// Quit, with separators between the groups.
		fileMenu.add(reloadCache);
		fileMenu.add(saveCache);
		fileMenu.add(new JSeparator());
		fileMenu.add(selectInterface);
		fileMenu.add(createInterface);
		fileMenu.add(new JSeparator());
		fileMenu.add(preferences);
		fileMenu.add(new JSeparator());
		fileMenu.add(exit);
		templateMenu.add(addWindow317);
		templateMenu.add(addWindow508);

		// The Add menu lists the same seven types as the toolkit buttons, in a different order;
		// each item passes the same type code as its matching button.
		addMenu.add(addLayerM);
		addMenu.add(addGraphicM);
		addMenu.add(addLabelM);
		addMenu.add(addModelM);
		addMenu.add(addBoxM);
		addMenu.add(addInventoryM);
		addMenu.add(addItemListM);

		menuMain.add(addMenu);

		menuMain.add(templateMenu);

		setJMenuBar(menuMain);

		GroupLayout layout = new GroupLayout(getContentPane());
		getContentPane().setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(Alignment.LEADING)
						.addComponent(mainDesktopPane, GroupLayout.DEFAULT_SIZE, 781, Short.MAX_VALUE)
		);
		// The desktop pane fills the frame and has a preferred size of 781 by 630, which pack()
		// below uses for the frame's initial size.
		layout.setVerticalGroup(
				layout.createParallelGroup(Alignment.LEADING)
						.addComponent(mainDesktopPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 630, Short.MAX_VALUE)
		);

		// Registered after all frames exist. Property edits go to propertyChange, and the
		// viewport's size, move, show and focus events trigger repaints.
		interProperties.addPropertySheetChangeListener(this);
		interViewport.addComponentListener(this);
		interViewport.addFocusListener(this);

		pack();
	}




	/**
	 * Rebuilds the child tree from the interface's children array, with childX and childY read at
	 * the same index. Any failure, such as a type past the end of typeNames, replaces the rebuild
	 * with an error notice and leaves the old model in place.
	 */
	public void generateList(RSInterface parent) {
		try {
			// The root gets child index -1. valueChanged reads that -1 to treat the root's own id
			// as the parent id, since the root has no parent node.
			DefaultMutableTreeNode root = new DefaultMutableTreeNode("-1:"+parent.id+"_ Layer");
			DefaultMutableTreeNode childT;
			int cc =parent.children.length;
			for (int cID = 0 ;cID < cc; cID ++) {
				// Children are looked up by id in the global cache. A missing entry makes the next
				// line throw, which the catch turns into an error notice.
				RSInterface child = RSInterface.interfaceCache[parent.children[cID]];
				// Layers (type 0) become expandable subtrees through parseInter; all other types
				// become single leaves.
				if (child.type == 0) {
					childT = parseInter(child,parent.childX[cID],parent.childY[cID], cID);
				}else {
					// Label format is "index:id_ (x,y) - TypeName", and valueChanged depends on
					// the ':' and '_' markers. For example, child 3 with id 1205 at (10,20) of
					// type 4 reads "3:1205_ (10,20) - Text".
					childT = new DefaultMutableTreeNode(cID+":"+child.id+"_ ("+
							parent.childX[cID]+","+
							parent.childY[cID]+") - "+typeNames[child.type]);
				}
				root.add(childT);
			}
			// The new model replaces the old one only after the whole tree is built, so a failure
			// partway through leaves the earlier tree shown.
			childListTree.setModel(
					new DefaultTreeModel(root)
			);
		}catch(Exception e) {
			myEditor.notifyError("Error generating child list");
		}
	}
	
	/**
	 * Builds the subtree for one layer. The x and y given are the layer's offset inside its own
	 * parent, and cid is its index there. Child nodes use this layer's own childX, childY and an
	 * index that restarts at 0.
	 */
	public DefaultMutableTreeNode parseInter(RSInterface parent, int x, int y, int cid) {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(cid+":"+parent.id+"_ ("+
				x+","+
				y+") - Layer");
		DefaultMutableTreeNode childT;
		DefaultMutableTreeNode childTl;
		int cc =parent.children.length;
		for (int cID = 0 ;cID < cc; cID ++) {
			RSInterface child = RSInterface.interfaceCache[parent.children[cID]];
			// Every child, layers included, gets a leaf labelled with its type name. So a nested
			// layer shows twice: once as the subtree added just below, and once as a plain "Layer"
			// leaf.
			childT = new DefaultMutableTreeNode(cID+":"+child.id+"_ ("+
					parent.childX[cID]+","+
					parent.childY[cID]+") - "+typeNames[child.type]);
			if (child.type == 0) {
				 // Recursion descends one level for each nested layer. A layer that lists itself
				 // or an ancestor as a child would recurse until the stack overflows.
				 childTl = parseInter(child,parent.childX[cID],parent.childY[cID], cID);
				 root.add(childTl);
			}
			root.add(childT);
		}
		return root;
	}
	
	/**
	 * @param args the command line arguments
	 */
	public static void main(String args[]) {
		/* Create and display the form */
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				// Runs the application's real entry point, InterfaceEditor.main, on the Swing
				// event thread with the same arguments.
				InterfaceEditor.main(args);
			}
		});
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		try {
			// A null lead path comes with a cleared selection; there is nothing to load then.
			if (e.getNewLeadSelectionPath() == null)
				return;
			String s = e.getNewLeadSelectionPath().getLastPathComponent().toString();
			// Takes the interface id from between ':' and '_' in the node label. For "2:500_ (0,0)
			// - Box" that gives 500.
			int id = Integer.parseInt(s.substring(s.indexOf(":") + 1, s.indexOf("_")));
			// The text before ':' is the child's index in its parent, so the same label gives cid
			// 2. pid is assigned in both branches below.
			int pid,cid = Integer.parseInt(s.substring(0,s.indexOf(":")));
			if (cid != -1) {
			// For a non-root node, the parent id is read the same way from the parent node's
			// label. Under the root "-1:100_ Layer", pid is 100.
			String p = e.getNewLeadSelectionPath().getParentPath().getLastPathComponent().toString();
			pid = Integer.parseInt(p.substring(p.indexOf(":") + 1, p.indexOf("_")));
			}else {
				// The root node has cid -1 and no parent node, so its own id serves as the parent
				// id.
				pid = id;
			}
			// Both of these loads set editingID to id before myEditor is told about the selection.
			initPSheet(id);
			initCS1Edit(id);
			// Reports the parent id together with the child's index inside that parent, not the
			// child's own id.
			myEditor.notifySelection(pid, cid);
		}catch (Exception ee) {
			myEditor.notifyError("Error selecting child!");
		}
	}

	private void initCS1Edit(int id) {
		try {
			editingID = id;
			scriptEditor.setText(Decompiler.decompile(RSInterface.interfaceCache[editingID]));
			scriptEditorJS.setText(RSInterface.interfaceCache[editingID].getScript());
		}catch (Exception e) {
			myEditor.notifyError("Error decompiling script");
		}
		
	}

	public void setEditor(InterfaceEditor editor) {
		myEditor = editor;
	}
	
	/**
	 * Loads the property sheet and script editors for an interface, without rebuilding the tree
	 * and without calling notifySelection.
	 */
	public void selectInterface(int id) {
		initPSheet(id);
		initCS1Edit(id);
	}
	
	/**
	 * Re-runs bean introspection of RSInterface on every call, replaces the sheet's property list,
	 * and then fills each property from the cache entry at id. Every failure, an introspection
	 * error included, ends in the "Error selecting child!" notice.
	 */
	public void initPSheet(int id){
		try {
			editingID = id;
			BeanInfo beanInfo;
			try {
				// The introspection error is rethrown as a RuntimeException, so the outer catch
				// reports it like any other failure.
				beanInfo = Introspector.getBeanInfo(RSInterface.class);
			} catch (IntrospectionException e) {
				throw new RuntimeException("Error initializing list");
			}

			interProperties.setBeanInfo(beanInfo);
			// The properties come from the BeanInfo set just above. readFromObject copies each
			// value out of the selected cache entry, and a null entry makes this loop throw.
			Property[] properties = interProperties.getProperties();
			for (Property property : properties) {
				property.readFromObject(RSInterface.interfaceCache[editingID]);
			}
		}catch  (Exception e ) {
			myEditor.notifyError("Error selecting child!");
		}
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		Property prop = ((Property) evt.getSource());
		// Writes the edited value into the interface at editingID, so edits always land on the
		// interface last loaded by initPSheet or initCS1Edit. This handler has no catch, so a
		// failing write reaches the property sheet's caller.
		prop.writeToObject(RSInterface.interfaceCache[editingID]);
		repaint();
	}

	@Override
	public void componentResized(ComponentEvent e) {
		repaint();
	}

	@Override
	public void componentMoved(ComponentEvent e) {
		repaint();
	}

	@Override
	public void componentShown(ComponentEvent e) {
		repaint();
	}

	@Override
	public void componentHidden(ComponentEvent e) {
	}

	@Override
	public void focusGained(FocusEvent e) {
		repaint();
	}

	@Override
	public void focusLost(FocusEvent e) {
		repaint();
	}

	@Override
	public void windowOpened(WindowEvent e) {
	}

	@Override
	public void windowClosing(WindowEvent e) {
		// If shutdown() returns false the window stays open, because the close operation was set
		// to do nothing.
		if (myEditor.shutdown()) {
			System.exit(0);
		}
	}

	@Override
	public void windowClosed(WindowEvent e) {
	}

	@Override
	public void windowIconified(WindowEvent e) {
	}

	@Override
	public void windowDeiconified(WindowEvent e) {
	}

	@Override
	public void windowActivated(WindowEvent e) {
	}

	@Override
	public void windowDeactivated(WindowEvent e) {
	}
}

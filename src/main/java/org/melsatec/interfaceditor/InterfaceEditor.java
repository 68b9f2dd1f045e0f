/*
 * Runs a desktop editor for interface definitions. It loads fonts and images, restores saved
 * preferences and builds the edit pane and main window, showing a progress dialog during startup.
 * After that it acts as the hub that the GUI and the edit pane call back into. The field
 * showingInterface names the root interface that is shared across methods: it is the root loaded
 * into the pane, the root of the list, and the parent that generated window-frame sprites are
 * attached to. Preferences are kept as a serialized object in the user's home directory and are
 * written back when the user confirms shutdown.
 */
package org.melsatec.interfaceditor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import org.melsatec.interfaceditor.config.EditorConfiguration;
import org.melsatec.interfaceditor.config.RSInterface;
import org.melsatec.interfaceditor.editor.EditPane;
import org.melsatec.interfaceditor.editor.EditorPreferences;
import org.melsatec.interfaceditor.editor.LoadingProgress;
import org.melsatec.interfaceditor.jagex2d.IndexedImage;
import org.melsatec.interfaceditor.jagex2d.RGBImage;
import org.melsatec.interfaceditor.jagex2d.RSFont;

public class InterfaceEditor {

    private RSFont smallFont, normalFont, boldFont, niceFont;
    /**
     * Set only by main, so it stays null when the class is built without main.
     */
    static InterfaceEditor myInstance = null;
    /**
     * Index into RSInterface.interfaceCache of the interface being edited; openInterface changes
     * it, and loadInter, updateList and addCSprite all read it.
     */
    public int showingInterface = 1151;
    /**
     * Defaults to a fresh configuration, which loadConfiguration replaces only when a stored one
     * reads back successfully.
     */
    private EditorConfiguration config = new EditorConfiguration();
    private IndexedImage scrollBar2, scrollBar1;
    private EditPane editpane;
    public RGBImage inventoryBack;
    public EditorInterface myGUI;
    private RGBImage chatBack;

    public static void main(String[] arguments) {

        System.out.println("RuneScape Old Engine Interface Editor by Jane Doe");
        myInstance = new InterfaceEditor();
        myInstance.startUp();
    }

    /**
     * Restores config from the preference file: first an int that must equal the magic value
     * saveConfiguration writes, then the serialized configuration. On any failure config keeps its
     * previous value.
     */
    public void loadConfiguration() {

        try {
            File store = new File(System.getProperty("user.home") + "/rs_interface_editor_preferences.dat");
            // A first run with no file is not an error, so it returns silently and keeps the
            // default config.
            if (!store.exists()) return;
            try (FileInputStream fileInputStream = new FileInputStream(store)) {
                ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);
                int magic = objectInputStream.readInt();
                // A file with a different leading int is rejected before any object is read, so a
                // foreign file is never deserialized into config.
                if (magic != 0xcafeed17) {
                    JOptionPane.showMessageDialog(null, "Preference store magic number is invalid", "RuneScape Interface Editor", JOptionPane.WARNING_MESSAGE);
                    return;
                }
                config = (EditorConfiguration) objectInputStream.readObject();
            }
        } catch (Exception e) {
            // Also catches a failed cast or an unknown class from readObject, so a bad store only
            // warns and never aborts startup.
            JOptionPane.showMessageDialog(null, "An error occurred while trying to read the preference store", "RuneScape Interface Editor", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Writes the same layout loadConfiguration expects, the magic int followed by config; the
     * flush pushes buffered object data to the file before the underlying stream is closed.
     */
    public void saveConfiguration() {

        try {
            File store = new File(System.getProperty("user.home") + "/rs_interface_editor_preferences.dat");
            FileOutputStream fileOutputStream = new FileOutputStream(store);
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
            objectOutputStream.writeInt(0xcafeed17);
            objectOutputStream.writeObject(config);
            objectOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "An error occurred while trying to save the preference store", "RuneScape Interface Editor", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * The order matters. Fonts and images must exist before RSInterface gets its font array, and
     * config must be loaded before RSInterface.setConfig receives it. The progress dialog is
     * disposed before the main window is shown.
     */
    private void startUp() {

        try {
            // Set before any component is created, so every window built afterwards uses the
            // system look and feel.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Error setting system look and feel", "RuneScape Interface Editor", JOptionPane.WARNING_MESSAGE);
        }
        LoadingProgress pb = LoadingProgress.open();
        pb.setProgress("Loading fonts - 10%", 10);
        smallFont   = new RSFont ( false, "p11_full");
        normalFont  = new RSFont ( false, "p12_full");
        boldFont    = new RSFont ( false, "b12_full");
        niceFont    = new RSFont ( true , "q8_full" );
        pb.setProgress("Loading images - 30%", 30);
        inventoryBack = new RGBImage("INVBACK", 0);
        chatBack      = new RGBImage("CHATBACK", 0);
        scrollBar1    = new IndexedImage("SCROLLBAR",0);
        scrollBar2    = new IndexedImage("SCROLLBAR",1);
        pb.setProgress("Loading configuration - 50%", 50);
        loadConfiguration();
        RSInterface.setConfig(config);
        // The fonts are stored in the fixed order small, normal, bold, nice; loadInter passes the
        // same order to unpack.
        RSInterface.myFonts = new RSFont[] { smallFont, normalFont, boldFont, niceFont };
        pb.setProgress("Creating user interface - 55%", 55);
        // The edit pane is built before EditorInterface, so getEditPane already returns it while
        // the main window is being constructed.
        editpane = new EditPane(this);
        myGUI = new EditorInterface(this);
        pb.setProgress("Setting up user interface - 100%", 100);
        pb.dispose();
        myGUI.setVisible(true);
    }

    /**
     * Returns null on cancel or a dialog error, because anything other than APPROVE_OPTION is
     * treated as no selection; callers must check for null.
     */
    public File fileDialog(String title, boolean save) {

        JFileChooser jfc = new JFileChooser();
        jfc.setDialogTitle(title);
        int returnVal = save?jfc.showSaveDialog(myGUI):jfc.showOpenDialog(myGUI);
        if (returnVal != JFileChooser.APPROVE_OPTION) return null;
        return jfc.getSelectedFile();
    }
    /**
     * Unpacks a chosen library into RSInterface.interfaceCache, then points the pane and the list
     * at the entry for the current showingInterface. The main window stays hidden while this runs.
     */
    public void loadInter() {

        File f = fileDialog("Open interface library",false);
        if ( f == null ) return;
        myGUI.setVisible(false);
        LoadingProgress pb = LoadingProgress.open();
        pb.setProgress("Loading interface library - 0%", 0);
        try {
            RSFont fonts[] = new RSFont[] {smallFont, normalFont, boldFont, niceFont,};
            RSInterface.unpack(fonts, f.getAbsolutePath());
            pb.setProgress("Loaded interface library - 95%", 95);
            editpane.setEditTarget(RSInterface.interfaceCache[showingInterface]);
            myGUI.generateList(RSInterface.interfaceCache[showingInterface]);
        } finally {
            pb.dispose();
            myGUI.setVisible(true);
        }
    }

    /**
     * Builds a bordered window out of generated sprite children on the current interface, in four
     * steps: a tiled background, four corners, a middle strip and four edge strips.
     */
    public void createWindowFrame(int w, int h, int x, int y) {

        RGBImage bg = new RGBImage("tradebacking",0);
        RGBImage tlc = new RGBImage("steelborder",0);
        RGBImage trc = new RGBImage("steelborder",1);
        RGBImage blc = new RGBImage("steelborder",2);
        RGBImage brc = new RGBImage("steelborder",3);
        RGBImage bl = new RGBImage("miscgraphics",2);
        RGBImage bt = new RGBImage("steelborder2",0);
        RGBImage br = new RGBImage("steelborder2",1);
        RGBImage bb = new RGBImage("miscgraphics",3);
        // The size is rounded down to whole background tiles. For example, w=100 with a
        // 32-pixel-wide tile gives 3 tiles, so w becomes 96, and every later edge position uses
        // that reduced size.
        int backingXtt = w / bg.myWidth;
        int backingYtt = h / bg.myHeight;
        w = backingXtt * bg.myWidth;
        h = backingYtt * bg.myHeight;
        addCSprite(x, y, bg.myWidth, bg.myHeight, bg);
        int sw, sh;
        for ( int xbgt = 0; xbgt < backingXtt; xbgt ++ ) {
            for ( int ybgt = 0 ; ybgt < backingYtt; ybgt ++ ) {
                sw = bg.myWidth;
                sh = bg.myHeight;
                addCSprite(xbgt*sw+x, ybgt*sh+y, sw, sh, bg);
            }
        }
        // Corners sit at the four extremes of the rounded rectangle, offset inward by each corner
        // image's own width and height.
        addCSprite(x, y, 50, 50, tlc);
        addCSprite(x + w - tlc.myWidth, y, 50, 50, trc);
        addCSprite(x, y + h - blc.myHeight, 50, 50, blc);
        addCSprite(x + w - blc.myWidth, y + h - brc.myHeight, 50, 50, brc);
        int brdrmXtt = w / bb.myWidth;
        for ( int xbgt = 0 ; xbgt < brdrmXtt; xbgt ++ ) {
            sw = bb.myWidth + bb.xDrawOffset;
            sh = bb.myHeight + bb.yDrawOffset;
            // A horizontal strip of bb tiles is placed 5 pixels in and 30 pixels down from the
            // origin, shifted by the image's draw offsets.
            addCSprite(x + 5 + (xbgt * bb.myWidth - bb.xDrawOffset), y + 30 - bb.yDrawOffset, sw, sh, bb);
        }
        // The side strips start just below the top-left corner and step by the tile height plus
        // yDrawOffset; they run one tile fewer than fit, so a height of 4 tiles places 3.
        int brdrlYtt = h / bl.myHeight;
        for ( int ybgt = 0 ; ybgt < brdrlYtt - 1; ybgt ++ ) {
            sw = bl.myWidth + bl.xDrawOffset;
            sh = bl.myHeight + bl.yDrawOffset;
            addCSprite(x - bl.xDrawOffset, y + tlc.myHeight + (ybgt * sh), sw, sh, bl);
        }
        // The top strip starts right of the top-left corner and runs one tile fewer than w allows,
        // leaving room for the top-right corner.
        int brdrtXtt = w / bt.myWidth;
        for ( int xbgt = 0 ; xbgt < brdrtXtt - 1; xbgt ++ ) {
            sw = bt.myWidth + bt.xDrawOffset;
            sh = bt.myHeight + bt.yDrawOffset;
            addCSprite(x + tlc.myWidth + (xbgt * bt.myWidth) - bt.xDrawOffset, y - bt.yDrawOffset , sw, sh, bt);
        }
        int brdrrYtt = h / br.myHeight;
        for ( int ybgt = 0 ; ybgt < brdrrYtt - 1; ybgt ++ ) {
            sw = br.myWidth + br.xDrawOffset;
            sh = br.myHeight + br.yDrawOffset;
            addCSprite(x + (w - br.myWidth) - br.xDrawOffset, y + tlc.myHeight + (ybgt * sh), sw, sh, br);
        }
        // The bottom strip reuses the bb image, aligned so its bottom edge meets the rounded
        // height h.
        int brdrbXtt = w / bb.myWidth;
        for ( int xbgt = 0 ; xbgt < brdrbXtt - 1; xbgt ++ ) {
            sw = bb.myWidth + bb.xDrawOffset;
            sh = bb.myHeight + bb.yDrawOffset;
            addCSprite(x + tlc.myWidth + (xbgt * bb.myWidth) - bb.xDrawOffset, y + (h - bb.myHeight) - bb.yDrawOffset, sw ,sh , bb );
        }
    }

    /**
     * Same layout as createWindowFrame but with a different image set; the only layout difference
     * is the middle strip.
     */
    public void createWindowFrame508Style(int w, int h, int x, int y) {

        RGBImage bg = new RGBImage("ne_1040",0);
        RGBImage tlc = new RGBImage("ne_958",0);
        RGBImage trc = new RGBImage("ne_959",0);
        RGBImage blc = new RGBImage("ne_826",0);
        RGBImage brc = new RGBImage("ne_827",0);
        RGBImage bl = new RGBImage("ne_955",0);
        RGBImage bt = new RGBImage("ne_954",0);
        RGBImage br = new RGBImage("ne_957",0);
        RGBImage bb = new RGBImage("ne_956",0);
        int backingXtt = w / bg.myWidth;
        int backingYtt = h / bg.myHeight;
        w = backingXtt * bg.myWidth;
        h = backingYtt * bg.myHeight;
        addCSprite(x, y, bg.myWidth, bg.myHeight, bg);
        int sw, sh;
        for ( int xbgt = 0; xbgt < backingXtt; xbgt ++ ) {
            for ( int ybgt = 0 ; ybgt < backingYtt; ybgt ++ ) {
                sw = bg.myWidth;
                sh = bg.myHeight;
                addCSprite(xbgt*sw+x, ybgt*sh+y, sw, sh, bg);
            }
        }
        addCSprite(x, y, 50, 50, tlc);
        addCSprite(x + w - tlc.myWidth, y, 50, 50, trc);
        addCSprite(x, y + h - blc.myHeight, 50, 50, blc);
        addCSprite(x + w - blc.myWidth, y + h - brc.myHeight, 50, 50, brc);
        int brdrmXtt = w / bb.myWidth;
        // Unlike createWindowFrame, this loop places one extra tile, so the strip has brdrmXtt+1
        // pieces.
        for ( int xbgt = 0 ; xbgt < brdrmXtt+1; xbgt ++ ) {
            sw = bb.myWidth + bb.xDrawOffset;
            sh = bb.myHeight + bb.yDrawOffset;
            addCSprite(x + 5 + (xbgt * bb.myWidth - bb.xDrawOffset), y + 30 - bb.yDrawOffset, sw, sh, bb);
        }
        int brdrlYtt = h / bl.myHeight;
        for ( int ybgt = 0 ; ybgt < brdrlYtt - 1; ybgt ++ ) {
            sw = bl.myWidth + bl.xDrawOffset;
            sh = bl.myHeight + bl.yDrawOffset;
            addCSprite(x - bl.xDrawOffset, y + tlc.myHeight + (ybgt * sh), sw, sh, bl);
        }
        int brdrtXtt = w / bt.myWidth;
        for ( int xbgt = 0 ; xbgt < brdrtXtt - 1; xbgt ++ ) {
            sw = bt.myWidth + bt.xDrawOffset;
            sh = bt.myHeight + bt.yDrawOffset;
            addCSprite(x + tlc.myWidth + (xbgt * bt.myWidth) - bt.xDrawOffset, y - bt.yDrawOffset , sw, sh, bt);
        }
        int brdrrYtt = h / br.myHeight;
        for ( int ybgt = 0 ; ybgt < brdrrYtt - 1; ybgt ++ ) {
            sw = br.myWidth + br.xDrawOffset;
            sh = br.myHeight + br.yDrawOffset;
            addCSprite(x + (w - br.myWidth) - br.xDrawOffset, y + tlc.myHeight + (ybgt * sh), sw, sh, br);
        }
        int brdrbXtt = w / bb.myWidth;
        for ( int xbgt = 0 ; xbgt < brdrbXtt - 1; xbgt ++ ) {
            sw = bb.myWidth + bb.xDrawOffset;
            sh = bb.myHeight + bb.yDrawOffset;
            addCSprite(x + tlc.myWidth + (xbgt * bb.myWidth) - bb.xDrawOffset, y + (h - bb.myHeight) - bb.yDrawOffset, sw ,sh , bb );
        }
    }

    /**
     * Each call allocates a new ID, creates a type-5 entry of size sw by sh that holds the image,
     * and attaches it as a child at (x, y) of the current showingInterface. That parent must
     * already exist in the cache.
     */
    private void addCSprite(int x, int y, int sw, int sh, RGBImage image) {

        int id = RSInterface.getNextID();
        RSInterface.addInterface(id, 5, sw, sh);
        RSInterface inter = RSInterface.interfaceCache[ id ];
        inter.disabledImage = image;
        inter.disabledImageName = image.name;
        inter.disabledImageID = image.id;
        RSInterface.interfaceCache[showingInterface].addChild(id, x, y );
    }

    public EditorConfiguration getEditorConfiguration() {

        return config;
    }

    public RSFont getUIFont() {
        return smallFont;
    }

    public IndexedImage getScrollBar1() {
        return scrollBar1;
    }

    public IndexedImage getScrollBar2() {
        return scrollBar2;
    }
    public EditPane getEditPane() {

        return editpane;
    }

    /**
     * A child of -1 selects the parent itself; otherwise the child index is turned into its
     * interface ID. For example, (1151, 2) selects interfaceCache[1151].children[2].
     */
    public void selectInterface(int selectedParent, int selectedChild) {

        myGUI.selectInterface(selectedChild == -1 ? selectedParent : RSInterface.interfaceCache[selectedParent].children[ selectedChild ]);
    }

    /**
     * The edit target is cleared first, so the pane shows only the message rather than a
     * half-valid interface.
     */
    public void notifyError(String t) {

        editpane.setEditTarget(null);
        editpane.setErrorMessage(t);
    }

    public void updateList() {

        myGUI.generateList(RSInterface.interfaceCache[showingInterface]);
    }

    /**
     * Switching the root also changes where later addCSprite calls attach children. It clears any
     * background image and rebuilds the list for the new root.
     */
    public void openInterface(int id) {

        showingInterface = id;
        editpane.setEditTarget(RSInterface.interfaceCache[ showingInterface ]);
        setBackground(-1);
        updateList();
    }

    /**
     * The pane handles the selection directly, with the same parent and child pair used in
     * selectInterface.
     */
    public void notifySelection(int pid, int cid) {

        editpane.selectInterface(pid, cid);
    }

    public void showPreferences() {

        EditorPreferences dialog = new EditorPreferences(this);
        dialog.setTitle("RuneScape Interface Editor Preferences");
        dialog.pack();
        dialog.setVisible(true);
    }

    /**
     * Both surfaces are repainted, because changes made through either one can affect what the
     * other shows.
     */
    public void repaint() {

        myGUI.repaint();
        editpane.repaint();
    }

    public boolean shutdown() {

        // The config is saved only on confirmation, and true tells the caller it may exit.
        if (JOptionPane.showConfirmDialog(myGUI, "Are you sure?", "RuneScape Interface Editor", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            // saveConfiguration handles its own errors with a warning, so shutdown still returns
            // true when saving fails.
            saveConfiguration();
            return true;
        }
        return false;
    }

    /**
     * -1 clears the background, 1 selects chatBack, and any other value selects inventoryBack; for
     * example, 0 and 2 both give inventoryBack.
     */
    public void setBackground(int backgroundType) {

        if ( backgroundType != -1 ) {
            editpane.setBackgroundImage(backgroundType == 1 ? chatBack : inventoryBack);
        } else editpane.setBackgroundImage(null);
    }

    public int getShowingInterface() {
        return showingInterface;
    }
}

/*
 * Builds the preferences dialog from the editor's current configuration. Every choice stays in its
 * control, or in the two colour fields, until OK copies all of them back at once. The constructor
 * only builds the dialog; it does not size or show it.
 */
package org.melsatec.interfaceditor.editor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.WindowConstants;

import org.melsatec.interfaceditor.InterfaceEditor;
import org.melsatec.interfaceditor.config.EditorConfiguration;

/**
 * Modal dialog with a control for each EditorConfiguration setting. OK writes them into the
 * editor's configuration, Cancel or closing the window leaves it unchanged.
 */
public class EditorPreferences extends JDialog {

	private InterfaceEditor myEditor;
	/**
	 * Colours picked so far; they reach the configuration only on OK.
	 */
	private Color myBoxColour, myGridColour;

	public EditorPreferences(InterfaceEditor editor) {
		// Modal and owned by the editor's main window, so that window takes no input while the
		// dialog is open.
		super(editor.myGUI, true);
		myEditor = editor;
		EditorConfiguration config = myEditor.getEditorConfiguration();
		// Closing the window disposes the dialog without running the OK listener, which is what
		// leaves the configuration untouched.
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		// The true flag keeps the alpha byte of the stored ARGB value.
		myBoxColour = new Color(config.getBoundingBoxColour(), true);
		myGridColour = new Color(config.getGridColour(), true);

		final JCheckBox showBoxes = new JCheckBox("Show bounding boxes", config.isShowingBoundingBoxes());
		final JCheckBox showGrid = new JCheckBox("Show grid", config.isShowingGrid());
		final JCheckBox snap = new JCheckBox("Snap to grid", config.isSnappingToGrid());
		final JCheckBox gridOnTop = new JCheckBox("Grid on top", config.isGridOnTop());
		JButton boxColour = new JButton("Bounding box colour...");
		JButton gridColour = new JButton("Grid colour...");
		// The sizes start at 1, since a grid of size 0 has no cells.
		final JSpinner gridSizeX = new JSpinner(new SpinnerNumberModel(Math.max(1, config.getGridSizeX()), 1, Integer.MAX_VALUE, 1));
		final JSpinner gridSizeY = new JSpinner(new SpinnerNumberModel(Math.max(1, config.getGridSizeY()), 1, Integer.MAX_VALUE, 1));
		// Item index = format number: 0 the client's own, 1 with scripts.
		String[] formats = {"Client's own", "With scripts"};
		final JComboBox<String> loadFormat = new JComboBox<String>(formats);
		final JComboBox<String> saveFormat = new JComboBox<String>(formats);
		// Format numbers are used directly as item indexes, so a stored format other than 0 or 1
		// throws IllegalArgumentException here.
		loadFormat.setSelectedIndex(config.getLoadFormat());
		saveFormat.setSelectedIndex(config.getSaveFormat());
		JButton ok = new JButton("OK");
		JButton cancel = new JButton("Cancel");

		boxColour.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// A cancelled chooser returns null, which keeps the previous colour.
				Color c = JColorChooser.showDialog(EditorPreferences.this, "Bounding box colour", myBoxColour);
				if (c != null)
					myBoxColour = c;
			}
		});
		gridColour.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Color c = JColorChooser.showDialog(EditorPreferences.this, "Grid colour", myGridColour);
				if (c != null)
					myGridColour = c;
			}
		});
		ok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// This listener is the only place where settings are written back, and it writes
				// all of them together.
				EditorConfiguration config = myEditor.getEditorConfiguration();
				config.setShowBoundingBoxes(showBoxes.isSelected());
				config.setShowGrid(showGrid.isSelected());
				config.setSnapToGrid(snap.isSelected());
				config.setGridOnTop(gridOnTop.isSelected());
				// getRGB returns ARGB with alpha included, the same form the constructor reads.
				config.setBoundingBoxColour(myBoxColour.getRGB());
				config.setGridColour(myGridColour.getRGB());
				// The spinner models were built from ints, so their values are Integers.
				config.setGridSizeX((Integer) gridSizeX.getValue());
				config.setGridSizeY((Integer) gridSizeY.getValue());
				config.setLoadFormat(loadFormat.getSelectedIndex());
				config.setSaveFormat(saveFormat.getSelectedIndex());
				dispose();
			}
		});
		cancel.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});

		// Two columns filled row by row, each setting beside its label or partner control.
		JPanel settings = new JPanel(new GridLayout(0, 2, 10, 5));
		settings.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		settings.add(showBoxes);
		settings.add(boxColour);
		settings.add(showGrid);
		settings.add(gridColour);
		settings.add(snap);
		settings.add(gridOnTop);
		settings.add(new JLabel("Grid size X"));
		settings.add(gridSizeX);
		settings.add(new JLabel("Grid size Y"));
		settings.add(gridSizeY);
		settings.add(new JLabel("Load format"));
		settings.add(loadFormat);
		settings.add(new JLabel("Save format"));
		settings.add(saveFormat);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);

		getContentPane().add(settings, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Pressing Enter in the dialog triggers OK.
		getRootPane().setDefaultButton(ok);
	}
}

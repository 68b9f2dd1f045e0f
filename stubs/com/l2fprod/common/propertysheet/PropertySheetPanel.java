// A small stand-in written for this project for the property sheet library
// com.l2fprod.common.propertysheet, which no registry serves. A two-column table (name, value)
// of a bean's properties; an edit fires a PropertyChangeEvent whose source is the Property.
package com.l2fprod.common.propertysheet;

import java.awt.BorderLayout;
import java.awt.Component;
import java.beans.BeanInfo;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class PropertySheetPanel extends JPanel {

	private Property[] properties = new Property[0];
	private final List<PropertyChangeListener> listeners = new ArrayList<>();

	private final AbstractTableModel model = new AbstractTableModel() {
		@Override
		public int getRowCount() {
			return properties.length;
		}

		@Override
		public int getColumnCount() {
			return 2;
		}

		@Override
		public String getColumnName(int col) {
			return col == 0 ? "Name" : "Value";
		}

		@Override
		public Object getValueAt(int row, int col) {
			return col == 0 ? properties[row].getName() : properties[row].getValue();
		}

		@Override
		public boolean isCellEditable(int row, int col) {
			return col == 1 && properties[row].isEditable();
		}

		@Override
		public void setValueAt(Object value, int row, int col) {
			Property property = properties[row];
			Object old = property.getValue();
			property.setValue(value);
			PropertyChangeEvent event = new PropertyChangeEvent(property, property.getName(), old, value);
			for (PropertyChangeListener listener : listeners) {
				listener.propertyChange(event);
			}
		}
	};

	// The value column picks JTable's default editor and renderer for the row's type, so a
	// boolean shows as a checkbox and an int is parsed as an Integer.
	private final JTable table = new JTable(model) {
		private int editorRow;

		@Override
		public Component prepareEditor(TableCellEditor editor, int row, int col) {
			editorRow = row;
			return super.prepareEditor(editor, row, col);
		}

		// JTable's default text editors build their value from the column class, so the value
		// column reports the type of the row last prepared for editing.
		@Override
		public Class<?> getColumnClass(int col) {
			return col == 1 && editorRow < properties.length ? properties[editorRow].getType() : super.getColumnClass(col);
		}

		@Override
		public TableCellEditor getCellEditor(int row, int col) {
			return col == 1 ? getDefaultEditor(properties[row].getType()) : super.getCellEditor(row, col);
		}

		@Override
		public TableCellRenderer getCellRenderer(int row, int col) {
			return col == 1 ? getDefaultRenderer(properties[row].getType()) : super.getCellRenderer(row, col);
		}
	};

	public PropertySheetPanel() {
		super(new BorderLayout());
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	/** Rebuilds the sheet from the bean's properties that have a getter; values start empty. */
	public void setBeanInfo(BeanInfo beanInfo) {
		// An open editor belongs to the old rows, so it is dropped rather than committed.
		if (table.isEditing()) {
			table.getCellEditor().cancelCellEditing();
		}
		List<Property> list = new ArrayList<>();
		for (PropertyDescriptor descriptor : beanInfo.getPropertyDescriptors()) {
			if (descriptor.getReadMethod() != null) {
				list.add(new Property(descriptor));
			}
		}
		properties = list.toArray(new Property[0]);
		model.fireTableDataChanged();
	}

	public Property[] getProperties() {
		return properties;
	}

	public void addPropertySheetChangeListener(PropertyChangeListener listener) {
		listeners.add(listener);
	}
}

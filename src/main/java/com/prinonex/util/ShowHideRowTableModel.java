package com.prinonex.util;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * A table model that allows rows to be hidden from view. Ideally the 'hidden' property would 
 * be a property of the row itself, rather than held in a separate list.
 *
 */
public class ShowHideRowTableModel extends AbstractTableModel {

    private TableModel realModel;
    private boolean[] isRowHidden;
    private int numVisibleRows;
    private DefaultTableModel defaultTableModel;

    public ShowHideRowTableModel(TableModel realModel) {
        this.realModel = realModel;
        // The wrapped model must be a DefaultTableModel, or this cast throws ClassCastException.
        defaultTableModel = (DefaultTableModel) realModel;

        // Updates of the underlying model are passed on as a change of the whole table, since their
        // row indices are real, not visible ones; its inserts and deletes are passed on by addRow and
        // setRowCount once the hidden flags follow them.
        realModel.addTableModelListener(new TableModelListener() {

            public void tableChanged(TableModelEvent e) {
                if (e.getType() == TableModelEvent.UPDATE) {
                    fireTableChanged(e.getFirstRow() == TableModelEvent.HEADER_ROW ? e
                            : new TableModelEvent(ShowHideRowTableModel.this));
                }
            }
        });

        // initialise
        numVisibleRows = realModel.getRowCount();
        // Every row starts visible; rows added to the real model directly are not tracked until
        // resetHiddenRows or addRow is called.
        isRowHidden = new boolean[numVisibleRows];
    }

    public int getRowCount() {
        return numVisibleRows;
    }

    public void resetHiddenRows() {
        numVisibleRows = realModel.getRowCount();
        // Every hidden flag is dropped and all rows of the real model become visible.
        isRowHidden = new boolean[numVisibleRows];
        fireTableDataChanged();
    }

    public void setRowCount(int num) {
        defaultTableModel.setRowCount(num);
        numVisibleRows = defaultTableModel.getRowCount();
        if (isRowHidden != null) {
            boolean[] tmpRowHidden = isRowHidden;
            isRowHidden = new boolean[numVisibleRows];
            // When growing, old flags keep their rows; for example 3 rows with 1 hidden grown to 5
            // leaves 4 visible.
            if (tmpRowHidden.length <= isRowHidden.length) {

                for (int i = 0; i < tmpRowHidden.length; i++) {
                    if (tmpRowHidden[i]) {
                        isRowHidden[i] = true;
                        numVisibleRows--;
                    }
                }
            } else if (tmpRowHidden.length > isRowHidden.length) {
                // When shrinking, only flags of the rows that remain are copied.
                for (int i = 0; i < isRowHidden.length; i++) {
                    if (tmpRowHidden[i]) {
                        isRowHidden[i] = true;
                        numVisibleRows--;
                    }
                }

            }
        }
        fireTableDataChanged();
    }

    public void addRow(Object[] objects) {
        defaultTableModel.addRow(objects);
        numVisibleRows = defaultTableModel.getRowCount();
        if (isRowHidden != null) {
            boolean[] tmpRowHidden = isRowHidden;
            isRowHidden = new boolean[numVisibleRows];
            // addRow always grows by one row, so the shrink case is never reached here.
            if (tmpRowHidden.length <= isRowHidden.length) {

                for (int i = 0; i < tmpRowHidden.length; i++) {
                    if (tmpRowHidden[i]) {
                        isRowHidden[i] = true;
                        numVisibleRows--;
                    }
                }
            }
        }
        fireTableDataChanged();
    }

    public int getColumnCount() {
        return realModel.getColumnCount();
    }

    public void showAll() {
        for (int i = 0; i < isRowHidden.length; i++) {
            if (isRowHidden[i] == true) {
                isRowHidden[i] = false;
                numVisibleRows++;
            }
        }
        fireTableDataChanged();
    }

    public void showRow(int row) {
        // Only a hidden row is counted as shown again; a negative row throws.
        if (row < isRowHidden.length && isRowHidden[row]) {
            isRowHidden[row] = false;
            numVisibleRows++;
            fireTableDataChanged();
        }
    }

    public void hideRow(int row) {
        if (row < isRowHidden.length && !isRowHidden[row]) {
            isRowHidden[row] = true;
            numVisibleRows--;
            fireTableDataChanged();
        }
    }

    public TableModel getDefaultModel() {
        return realModel;
    }

    /**
     * Maps a visible row index to its real-model index; an index past the last visible row is
     * returned unchanged.
     */
    public int getOriginalRow(int row) {
        int j = 0;

        for (int i = 0; i < isRowHidden.length; i++) {
            if (isRowHidden[i] == false) {
                if (j == row) {
                    return i;
                }
                j++;
            }

        }
        return row;
    }

    public void setRowVisible(int row, boolean state) {
        // Only a row whose state changes is counted.
        if (isRowHidden[row] == state) {
            isRowHidden[row] = !state;
            if (state) {
                numVisibleRows++;
            } else {
                numVisibleRows--;
            }
            fireTableDataChanged();
        }

    }

    public Object getValueAt(int row, int col) {
        int realRow = 0;
        while (realRow < isRowHidden.length) {
            // Scans from the first real row, skipping hidden ones; a row index at or past the
            // visible count gives null.
            if (realRow < isRowHidden.length && !isRowHidden[realRow]) {
                if (row == 0) {
                    return realModel.getValueAt(realRow, col);
                }
                row--;
            }
            realRow++;
        }
        return null;
    }

    public Object getOriginalValue(int row, int col) {
        return realModel.getValueAt(row, col);
    }

    public String getColumnName(int i) {
        return realModel.getColumnName(i);
    }

    public Class<?> getColumnClass(int i) {
        return realModel.getColumnClass(i);
    }

    public boolean isCellEditable(int row, int col) {
        return realModel.isCellEditable(row, col);
    }

    public void setValueAt(Object value, int row, int col) {
        int index = -1;
        int tmpIndex = -1;
        // index ends on the real row of the row-th visible row; if there are too few visible rows
        // it stops on the last real row.
        for (int j = 0; j < isRowHidden.length; j++) {
            if (isRowHidden[j] == true) {
                index++;
            } else {
                index++;
                tmpIndex++;
            }
            if (tmpIndex >= row) {
                break;
            }
        }
        realModel.setValueAt(value, index, col);
    }

    public void addTableModelListener(TableModelListener tl) {
        // Listeners get this model's events, which carry visible row indices.
        super.addTableModelListener(tl);
    }

    public void removeTableModelListener(TableModelListener tl) {
        super.removeTableModelListener(tl);
    }

    public boolean isRowHidden(int row) {
        if (row >= 0 && row < isRowHidden.length) {
            return isRowHidden[row];
        } else {
            System.out.println("given row is out of range");
        }
        // A row out of range is reported as hidden.
        return true;
    }
}

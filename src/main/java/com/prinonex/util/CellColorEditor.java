package com.prinonex.util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.logging.Logger;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * CellEditor for ColorTableCellRenderer<br>
 * 
 */
public class CellColorEditor extends DefaultCellEditor {

    /**
     * Default constructor
     */
    public CellColorEditor() {
        // The text field is only a holder for the editor component; this editor never shows typed
        // text in the cell.
        super(new JTextField());

        _addMouseListener();
    }

    /**
     * Adds a mouse listener to the reference component: we must catch
     * editing stop even made by a simple click.
     */
    private void _addMouseListener() {

        // Without this, a single click on the editing cell would leave the editor open until focus
        // moves elsewhere.
        getComponent().addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {
                //stop editing as soon as user press mouse
                stopCellEditing();
            }
        });
    }
    private static final Logger LOG = Logger.getLogger(
            CellColorEditor.class.getName());
}

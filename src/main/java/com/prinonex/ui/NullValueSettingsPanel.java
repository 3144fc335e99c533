/*
 * Swing panel that shows the import null-value strings held by ImportProcessNullHandler and lets
 * the user add or remove entries. The values are read once into nullValues and copied into the
 * list model. Each add or remove updates nullValues, the visible model and the handler together.
 * Each change writes the whole list back as one comma-joined string through setProperty.
 */
package com.prinonex.ui;

import com.prinonex.data.util.ImportProcessNullHandler;

import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.openide.windows.WindowManager;

public class NullValueSettingsPanel extends JPanel {

    /**
     * Holds the same strings as nullValues, in the same order, for display in nullValueList.
     */
    private DefaultListModel listModel;
    ArrayList<String> nullValues;
    ImportProcessNullHandler instance;

    /**
     * Creates new form NullValueSettingsPanel
     */
    public NullValueSettingsPanel() {
        // initComponents has to run first because it creates nullValueList, which the new model is
        // then attached to before the stored values are copied in.
        initComponents();
        listModel = new DefaultListModel();
        nullValueList.setModel(listModel);
        _initNullValues();
    }

    private void _initNullValues() {
        // The handler is kept in a field so both button handlers write back to the same object
        // that supplied the values.
        instance = ImportProcessNullHandler.getInstance(null);
        nullValues = instance.getNullValues();
        // A null list leaves the panel empty; the add handler then creates the list on first use.
        if (nullValues != null) {
            for (int i = 0; i < nullValues.size(); i++) {
                listModel.addElement(nullValues.get(i));
            }
        }
    }

     private boolean isDuplicate() {
 
        return false;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        jScrollPane1 = new javax.swing.JScrollPane();
        nullValueList = new javax.swing.JList();
        bottomPanel = new javax.swing.JPanel();
        addButton = new javax.swing.JButton();
        removeButton = new javax.swing.JButton();

        setLayout(new java.awt.BorderLayout());

        jScrollPane1.setViewportView(nullValueList);

        add(jScrollPane1, java.awt.BorderLayout.CENTER);

        bottomPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT));

        org.openide.awt.Mnemonics.setLocalizedText(addButton, org.openide.util.NbBundle.getMessage(NullValueSettingsPanel.class, "NullValueSettingsPanel.addButton.text")); // NOI18N
        addButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });
        bottomPanel.add(addButton);

        org.openide.awt.Mnemonics.setLocalizedText(removeButton, org.openide.util.NbBundle.getMessage(NullValueSettingsPanel.class, "NullValueSettingsPanel.removeButton.text")); // NOI18N
        removeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removeButtonActionPerformed(evt);
            }
        });
        bottomPanel.add(removeButton);

        add(bottomPanel, java.awt.BorderLayout.PAGE_END);
    }// </editor-fold>                        

    private void addButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // showInputDialog returns null on cancel, so both cancel and an empty entry leave
        // everything unchanged.
        String value = JOptionPane.showInputDialog(WindowManager.getDefault().getMainWindow(), "Enter Null Value to the list", "Input", JOptionPane.INFORMATION_MESSAGE);
        if (value != null && !value.isEmpty()) {
            try {
                String key = "";
                if (nullValues == null) {
                    nullValues = new ArrayList();
                }
                nullValues.add(value);
                listModel.addElement(value);
                // Rebuilds the full property from scratch; for values "NA" and "-999" the key
                // becomes "NA,-999," with a trailing comma after the last entry.
                for (int i = 0; i < nullValues.size(); i++) {
                    key = key + nullValues.get(i).toString() + ",";
                }
                if (!key.isEmpty()) {
                    instance.setProperty(key);
                }
            } catch (NumberFormatException e) {
                JOptionPane.showMessageDialog(null, "Please Enter Valid Number", "Warning Message", JOptionPane.WARNING_MESSAGE);
            } catch (NullPointerException e) {
                setVisible(true);
            }
        }
    }

    private void removeButtonActionPerformed(java.awt.event.ActionEvent evt) {  
        String key = "";
        // getSelectedIndex gives -1 when no row is selected, which selects one of the two warning
        // branches below.
        int selectedIndex = nullValueList.getSelectedIndex();
        if (selectedIndex != - 1) { 
            Object selectedValue = nullValueList.getSelectedValue();
            // Removes the first equal string from the backing list by value, then the model row at
            // the selected index.
            nullValues.remove(selectedValue.toString());
            listModel.remove(nullValueList.getSelectedIndex());
            // Removing the last value leaves key as "", and that empty string is still passed to
            // setProperty.
            for(int i=0;i<nullValues.size();i++){
                key = key+nullValues.get(i).toString()+",";
            }
            if(key != null){
                instance.setProperty(key);
            }
        }else if(nullValueList.getModel().getSize()==0){
            JOptionPane.showMessageDialog(this, "Sorry no Values to remove", "Warning Message", JOptionPane.WARNING_MESSAGE);
        }else{
            JOptionPane.showMessageDialog(this, "Please Select values to remove", "Warning Message", JOptionPane.WARNING_MESSAGE);
        }
    }

    // Variables declaration                     
    private javax.swing.JButton addButton;
    private javax.swing.JPanel bottomPanel;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JList nullValueList;
    private javax.swing.JButton removeButton;
    // End of variables declaration                   
}

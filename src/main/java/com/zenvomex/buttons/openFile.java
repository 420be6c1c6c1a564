/*
 * Menu item that asks for a path with createFileChooser, reads the whole file as text and loads it
 * into the shared RalviTra.editor. After a load it updates shared state in RalviTra: the window
 * title and currentFile both take the chosen path, and the save item's label is reset, so a later
 * Save writes back to the same file.
 */
package com.zenvomex.buttons;

import ralvitra.RalviTra;

import com.zenvomex.gui.createFileChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Scanner;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class openFile extends JMenuItem{
    public openFile(String title){
        super();
        setText(title);
                    addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            try {
                                // The dialog is shown and closed inside this constructor, so the
                                // selection is ready once it returns.
                                createFileChooser fc =  new createFileChooser("Select a starting location","FILES_AND_DIRECTORIES");
                                // A cancelled or closed dialog gives null and leaves the editor
                                // unchanged.
                                if (fc.getSelection() == null) return;
                                String file_name = fc.getSelection();
                                // The "\\A" delimiter matches only at the start of input, so
                                // next() returns the entire file as one token. An empty file has
                                // no token and loads as empty text.
                                Scanner scanner = new Scanner(new File(file_name)).useDelimiter("\\A");
                                String entireFileText = scanner.hasNext() ? scanner.next() : "";
                                scanner.close();
                                // Replacing the text fires document edits, which wordEditor's undo
                                // listener records.
                                RalviTra.editor.setText(entireFileText);
                                RalviTra.window.setFrameTitle(fc.getSelection());
                                RalviTra.save.setText("Save");
                                RalviTra.currentFile.setText(file_name);
                            } catch (FileNotFoundException ex) {
                                JOptionPane.showMessageDialog(null, "Problem opening file");
                            } 
                        } // End ActionPerformed
                    }); // End Action Listen
    }
}

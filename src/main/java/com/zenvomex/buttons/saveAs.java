/*
 * Menu item that writes the editor's whole text to a path picked in createFileChooser, then points
 * RalviTra's shared state at that path: currentFile and the window title take it, and the Save and
 * Save as items are set up for later saves.
 */
package com.zenvomex.buttons;

import ralvitra.RalviTra;

import com.zenvomex.gui.createFileChooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedWriter;
import java.io.FileWriter;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class saveAs extends JMenuItem{
    public saveAs(String title){
        super();
             setText(title);
             addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                           try{
                               createFileChooser fc = new createFileChooser("Select a starting location", "FILES_AND_DIRECTORIES");
                               if (fc.getSelection() == null) return;
                              // FileWriter creates the file, or overwrites an existing one from
                              // its start.
                              BufferedWriter out = new BufferedWriter(new FileWriter(fc.getSelection()));
                              // write streams the document's full text, not just the selection, to
                              // the writer.
                              RalviTra.editor.write(out);
                              out.flush();
                              out.close();
                              RalviTra.save.setText("Save");
                              RalviTra.save_as.setEnabled(true);
                              RalviTra.currentFile.setText(fc.getSelection());
                              RalviTra.window.setFrameTitle(fc.getSelection());
                           }catch (Exception ex){
                               JOptionPane.showMessageDialog(null, "Problem writing file");
           }
                    } // End Action Performed
             }); // End Action Listener
    }
}

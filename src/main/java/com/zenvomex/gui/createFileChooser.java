/*
 * Shows a modal open dialog from the constructor and keeps the picked path for getSelection. The
 * dialog starts in the user's home directory, takes its title from chooserName, and its selection
 * mode from one of three mode names.
 */
package com.zenvomex.gui;

import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;

public class createFileChooser {
    private JButton open;
    private String fcName;
    private String fcSelectionMode;
    private String selection;
    public createFileChooser(String chooserName, String selectionMode){
        fcName = chooserName;
        fcSelectionMode = selectionMode;
        JFileChooser fc = new JFileChooser();
        fc.setCurrentDirectory(new File(System.getProperty("user.home")));
        fc.setDialogTitle(fcName);
        if(fcSelectionMode == "FILES_AND_DIRECTORIES")
        fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
        if(fcSelectionMode == "FILES_ONLY")
        fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
        if(fcSelectionMode == "DIRECTORIES_ONLY")
        fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        fc.setAcceptAllFileFilterUsed(false);
        // showOpenDialog blocks until the user approves, cancels or closes the dialog.
        if (fc.showOpenDialog(open) == JFileChooser.APPROVE_OPTION) { 
            System.out.println("Dir: " + fc.getCurrentDirectory());
              System.out.println("File: " + fc.getSelectedFile());
              // The absolute path is stored, so callers get a full path whatever the start
              // directory.
              selection = fc.getSelectedFile().getAbsolutePath();
        } 
        // If the chooser is cancelled or closed, selection stays null.
    }
    public String getSelection(){
        return selection;
    }
}

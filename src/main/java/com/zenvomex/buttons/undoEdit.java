package com.zenvomex.buttons;

import ralvitra.RalviTra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * Menu item that undoes the last edit recorded in RalviTra.editManager, if there is one.
 */
public class undoEdit extends JMenuItem{
    public undoEdit(String title){
        super();
        this.setText(title);
        addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { if (RalviTra.editManager.canUndo()) RalviTra.editManager.undo(); } });

    }
}

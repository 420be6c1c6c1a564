package com.zenvomex.buttons;

import ralvitra.RalviTra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * Menu item that redoes the last edit undone in RalviTra.editManager, if there is one.
 */
public class redoEdit extends JMenuItem{
    public redoEdit(String title){
        super();
        this.setText(title);
        addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { if (RalviTra.editManager.canRedo()) RalviTra.editManager.redo(); } });

    }
}

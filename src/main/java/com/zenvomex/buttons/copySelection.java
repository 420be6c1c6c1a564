/*
 * Menu item whose action copies the shared RalviTra.editor's current selection to the system
 * clipboard through JTextArea.copy.
 */
package com.zenvomex.buttons;

import ralvitra.RalviTra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class copySelection extends JMenuItem{
    public copySelection(String title){
        super();
        this.setText(title);
        addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { RalviTra.editor.copy(); } });

    }
}

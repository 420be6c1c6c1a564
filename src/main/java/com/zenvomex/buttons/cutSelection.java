/*
 * Menu item whose action cuts the shared RalviTra.editor's selection, moving it to the system
 * clipboard through JTextArea.cut.
 */
package com.zenvomex.buttons;

import ralvitra.RalviTra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class cutSelection extends JMenuItem {
public cutSelection(String title){
        super();
        this.setText(title);
        addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { RalviTra.editor.cut(); } });

    }
}

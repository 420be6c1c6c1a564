/*
 * Menu item whose action pastes the system clipboard contents into the shared RalviTra.editor at
 * the caret through JTextArea.paste, replacing any selection.
 */
package com.zenvomex.buttons;

import ralvitra.RalviTra;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class pasteSelection extends JMenuItem{
    public pasteSelection(String title){
        super();
        this.setText(title);
        addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) { RalviTra.editor.paste(); } });

    }
}

package com.zenvomex.buttons;

import ralvitra.RalviTra;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URI;

import javax.swing.JMenuItem;

/**
 * Menu item that opens the editor's selected text, as an address, in the default browser.
 */
public class openURL extends JMenuItem{
    public openURL(String title){
        super();
        setText(title);
        addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // As in searchSelection, a failure is swallowed and no page opens.
                try {
                    Desktop.getDesktop().browse(new URI(RalviTra.editor.getSelectedText()));
                } catch (Exception e1) {
                }
            }
        });
    }
}

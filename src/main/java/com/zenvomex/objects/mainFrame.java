/*
 * Application window; setFrameTitle replaces its title, such as with an opened path.
 */
package com.zenvomex.objects;

import javax.swing.JFrame;

public class mainFrame extends JFrame{
    public mainFrame(String title){
        super();
        setTitle(title);
    }
    public void setFrameTitle(String newTitle){
        this.setTitle(newTitle);
    }
}

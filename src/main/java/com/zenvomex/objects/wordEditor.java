/*
 * Builds the main text area and wires its behaviour: loading files dropped onto it, recording
 * edits for undo in the shared UndoManager, and a right-click menu built from the button classes.
 * State it touches lives in RalviTra's static fields, such as the current path and the Save as
 * item.
 */
package com.zenvomex.objects;

import ralvitra.RalviTra;

import com.zenvomex.buttons.copySelection;
import com.zenvomex.buttons.cutSelection;
import com.zenvomex.buttons.pasteSelection;
import com.zenvomex.buttons.redoEdit;
import com.zenvomex.buttons.searchSelection;
import com.zenvomex.buttons.undoEdit;

import java.awt.Font;
import java.awt.datatransfer.DataFlavor;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

/**
 * Text area that supports file drop, undo recording and a right-click menu. It reads shared state
 * through RalviTra's static fields, so those must be assigned before its events fire.
 */
public class wordEditor extends JTextArea{
    public wordEditor(){
        super();
        // Bold 20-point font; if SimSun is not installed, Java substitutes a default family.
        Font font = new Font("SimSun", Font.BOLD, 20);
        setFont(font);
        setDropTarget(new DropTarget() {
            // Each dropped file replaces the whole text, so dropping a.txt and b.txt together
            // leaves b.txt's text shown and b.txt's path in currentFile.
            public synchronized void drop(DropTargetDropEvent evt) {
                try {
                    // The drop must be accepted before the transfer data is read.
                    evt.acceptDrop(DnDConstants.ACTION_COPY);
                    List<File> droppedFiles = (List<File>)
                    evt.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
                    for (File file : droppedFiles) {
                        String file_name = file.getAbsolutePath();
                        // The "\\A" delimiter returns the whole file as a single token; an empty
                        // file has none and gives empty text.
                        Scanner scanner = new Scanner(new File(file_name)).useDelimiter("\\A");
                        String entireFileText = scanner.hasNext() ? scanner.next() : "";
                        scanner.close();
                        // This replacement fires document edits that the undo listener below
                        // records.
                        setText(entireFileText);
                        // The path is recorded only after the text loads.
                        RalviTra.currentFile.setText(file_name);
                      }
                      // Save as is enabled once after the loop, so dropped text can be saved under
                      // a new name.
                      RalviTra.save_as.setEnabled(true);
                    } catch (Exception ex) { ex.printStackTrace(); }
            }
        });
        // Every document change, including the setText calls from open and drop, is recorded in
        // RalviTra.editManager.
        getDocument().addUndoableEditListener(
                new UndoableEditListener() {
                  public void undoableEditHappened(UndoableEditEvent e) {
                      //Remember the edit
                      RalviTra.editManager.addEdit(e.getEdit());
                  }
                }
            );
        addMouseListener(new MouseAdapter() {
               // The popup is rebuilt on each right-button release, so its entries always match
               // the current selection.
               public void mouseReleased (MouseEvent e) {
                   if (SwingUtilities.isRightMouseButton(e)){
                       JPopupMenu popup = new JPopupMenu(); 
                       URL url;
                    try {
                        // Offer the link entry only if the selection opens as a URL
                        url = new URL(RalviTra.editor.getSelectedText());
                    // Opening the stream contacts the address, so the check passes only when a
                    // stream can be opened; it is closed at once, and any failure just leaves the
                    // link item out.
                    url.openStream().close();
                       // The same shared urlOpen item is reused by every popup.
                       popup.add(RalviTra.urlOpen);
                    } catch (MalformedURLException ex) {
                        
                    } catch (IOException e1) {
                        
                    }
                       JMenu searchFeed =     new JMenu("Search");
                       // The Search submenu and its five sites appear only when some text is
                       // selected.
                       if(RalviTra.editor.getSelectedText() != null){
                       popup.add(searchFeed);
                       searchFeed.add(new searchSelection("Google", 0));
                       searchFeed.add(new searchSelection("Bing", 1));
                       searchFeed.add(new searchSelection("Yahoo", 2));
                       searchFeed.add(new searchSelection("Wolfram Alpha", 3));
                       searchFeed.add(new searchSelection("Wiki", 4));
                       }
                       // Undo, Redo and the clipboard items are added to every popup, whether or
                       // not text is selected.
                       popup.add(new undoEdit("Undo"));
                       popup.add(new redoEdit("Redo"));
                       popup.add(new cutSelection("Cut"));
                       popup.add(new copySelection("Copy"));
                       popup.add(new pasteSelection("Paste"));
                       // The popup opens at the point where the button was released.
                       popup.show(e.getComponent(), e.getX(), e.getY());
                       }
                   }
       });
        KeyListener keyListener = new KeyListener()
        {

            public void keyPressed(KeyEvent keyEvent)
            {
                    if(keyEvent.getKeyCode() == KeyEvent.VK_CONTROL) {
                    
                    }

            }

            public void keyReleased(KeyEvent keyEvent)
            {
            }

            public void keyTyped(KeyEvent keyEvent)
            {
            }
        };
        this.addKeyListener(keyListener);
    }
}

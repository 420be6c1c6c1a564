/*
 * Entry point that builds the editor window and publishes its parts through static fields that the
 * button and editor classes read. main creates the shared objects first, then the File and Edit
 * menus and their listeners, then places the editor in a scroll pane and shows the window. Save
 * and Save as start disabled; a key press in the editor enables both, and dropping a file enables
 * Save as. Save writes to the path held in currentFile, which open, drop and Save as fill in.
 */
package ralvitra;

import com.zenvomex.buttons.openFile;
import com.zenvomex.buttons.openURL;
import com.zenvomex.buttons.searchSelection;
import com.zenvomex.gui.createFileChooser;
import com.zenvomex.objects.mainFrame;
import com.zenvomex.objects.wordEditor;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.undo.UndoManager;

public class RalviTra {
    public static mainFrame window;
      /**
       * Shared text area read by the menu items and the open, save and search actions.
       */
      public static wordEditor editor;
      public static JMenuItem open;
      public static JMenuItem save;
      public static openURL urlOpen;
      /**
       * Holds the current file path as its text; Save reads it, and open, drop and Save as set it.
       */
      public static JTextArea currentFile;
      public static JMenuItem save_as;
      public static searchSelection searchS;
      /**
       * Receives each undoable edit from wordEditor's undo listener.
       */
      public static UndoManager editManager;

    /**
     * @param args the command line arguments
     */
    public static void main(final String[] args) throws Exception {
        // Set before any component is made, so all of them use the system look and feel.
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
         window =     new mainFrame("Blue Edit");
        editor      =    new wordEditor();
        urlOpen =  new openURL("Open Link");
        save_as =  new JMenuItem("Save as");
        currentFile = new JTextArea();
        // These fields are filled before the window is shown, since the editor's listeners read
        // them when events fire.
        editManager =       new UndoManager();
        JScrollPane scroll  =   new JScrollPane();
        JPanel bholder  =       new JPanel(new BorderLayout());
        JPanel txt_holder   =   new JPanel();
        window.add("North", bholder);
        // txt_holder is later replaced as the Center child by the scroll pane, and the editor
        // moves into that pane because a component has only one parent.
        window.add("Center", txt_holder);
        window.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        JMenuBar menubar =  new JMenuBar();
        JMenu file =        new JMenu("File");
        menubar.add(file);
        JMenu edit =    new JMenu("Edit");
        menubar.add(edit);
        JMenuItem copy  = new JMenuItem("Copy All");
         edit.add(copy);
         open =             new openFile("Open");
        file.add(open);
         save =             new JMenuItem("Save");
         file.add(save);
        file.add(save_as);
        file.addSeparator();
        JMenuItem exit =    new JMenuItem("Exit");
        file.add(exit);
        save.setEnabled(false);
        save_as.setEnabled(false);
       
        // Copy All puts the whole text, not the selection, on the system clipboard.
        copy.addActionListener(new ActionListener(){
           public void actionPerformed(ActionEvent e){
               Toolkit toolkit = Toolkit.getDefaultToolkit();
           Clipboard clip = toolkit.getSystemClipboard();
           Transferable tText = new StringSelection(editor.getText());
           clip.setContents(tText, null);
           }
       });
        exit.addActionListener(new ActionListener(){
           public void actionPerformed(ActionEvent e){
               System.exit(0);
           }
        });
        save.setBackground(Color.green);
        save.setBorderPainted(false);
        save.addActionListener(new ActionListener(){
           public void actionPerformed(ActionEvent e){
               try{
               // Writes to the path in currentFile, overwriting that file.
               BufferedWriter out = new BufferedWriter(new FileWriter(currentFile.getText()));
               editor.write(out);
               out.flush();
               out.close();
               }catch (IOException ex) {
                   JOptionPane.showMessageDialog(null, "Problem writing file");
                   } catch(NullPointerException ex)
           {
           // On a NullPointerException the user picks a directory and only the window title
           // changes to it; nothing is written.
           createFileChooser fc = new createFileChooser("Select a starting location", "DIRECTORIES_ONLY");
           window.setFrameTitle(fc.getSelection());
           }
           }
       });
        save_as.setBackground(Color.green);
        save_as.setBorderPainted(false);
        save_as.addActionListener(new ActionListener(){
          public void actionPerformed(ActionEvent e)
          {
              try{
                  createFileChooser fc = new createFileChooser("Select a starting location", "FILES_AND_DIRECTORIES");
                  // Cancelling the chooser returns before any file is created.
                  if (fc.getSelection() == null) return;
                  save.setBackground(Color.green);
                  BufferedWriter out = new BufferedWriter(new FileWriter(fc.getSelection()));
                  editor.write(out);
                  out.flush();
                  out.close();
                  save.setText("Save");
                  currentFile.setText(fc.getSelection());
                  window.setFrameTitle(fc.getSelection());
              }catch (Exception ex){JOptionPane.showMessageDialog(null, "Problem writing file");}
          }
        });
        
        // Any key press, even one that changes no text, enables both save items.
        KeyListener k1 = new KeyAdapter() {
            public void keyPressed(KeyEvent e) {
                save.setEnabled(true);
                save_as.setEnabled(true);
            }
        };
        editor.addKeyListener(k1);
        
        bholder.add(menubar, BorderLayout.WEST);
        txt_holder.add(editor);
        // The scroll bars appear only when the text outgrows the view.
        scroll = new JScrollPane(editor, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        window.add("Center", scroll);
        window.setMinimumSize(new Dimension(500,300));
        // A null reference centers the window on the screen.
        window.setLocationRelativeTo(null);
        window.setResizable(true);
        window.setVisible(true);
        
        
    }
    
}

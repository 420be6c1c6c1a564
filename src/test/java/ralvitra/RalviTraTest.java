/*
 * Drives the editor end to end: RalviTra.main builds the window once before any test, and every
 * test then reaches its shared static fields (editor, menus, save items, current file) and works
 * them through the Swing event thread. Helpers click items, fill file choosers, close message
 * boxes, fake drops and open the right-click menu, then poll the screen or a record file for the
 * outcome. Tests 1 and 2 run first and in that order because they check the saving items before
 * and after the first key press; the unnumbered tests run after them, each setting the editor text
 * it needs.
 */
package ralvitra;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;

/** Every job, through RalviTra.main and the window it builds, started once. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class RalviTraTest {
    /**
     * JUnit creates this directory once for the whole class and fills it with the files the open,
     * save and drop tests read and write.
     */
    @TempDir static Path dir;
    /**
     * Browse requests are expected to show up in the file named by the BROWSER_RECORD environment
     * variable, one address per line, which browsed reads.
     */
    static final Path record = Path.of(System.getenv("BROWSER_RECORD"));

    @BeforeAll
    static void start() throws Exception {
        RalviTra.main(new String[0]);
    }

    /**
     * Must run before any key press, since the save items start disabled and only a key press
     * turns them on.
     */
    @Test @Order(1)
    void startShowsTheWindowWithItsMenus() throws Exception {
        edt(() -> {
            assertEquals("Blue Edit", RalviTra.window.getTitle());
            assertTrue(RalviTra.window.isShowing() && RalviTra.editor.isShowing());
            assertEquals(List.of("Open", "Save", "Save as", "Exit"), texts(menu("File")));
            assertEquals(List.of("Copy All"), texts(menu("Edit")));
            assertFalse(RalviTra.save.isEnabled() || RalviTra.save_as.isEnabled());
        });
    }

    @Test @Order(2)
    void keyPressEnablesSaving() throws Exception {
        keyPress();
        assertTrue(RalviTra.save.isEnabled() && RalviTra.save_as.isEnabled());
    }

    @Test
    void openFillsTheEditorAndSaveWritesBack() throws Exception {
        // The flow goes open, edit, press a key, save, then cancel a second open and finally open
        // an empty file, so the checks show that cancelling leaves the text and that an empty file
        // still replaces it.
        Path file = Files.writeString(dir.resolve("opened.txt"), "opened text");
        chooseFile(RalviTra.open, file.toFile());
        assertEquals("opened text", RalviTra.editor.getText());
        assertEquals(file.toString(), RalviTra.window.getTitle());
        edt(() -> RalviTra.editor.append(" edited"));
        keyPress();
        edt(RalviTra.save::doClick);
        assertEquals("opened text edited", Files.readString(file));
        Path empty = Files.writeString(dir.resolve("empty.txt"), "");
        chooseFile(RalviTra.open, Files.writeString(dir.resolve("other.txt"), "other text").toFile(), false);
        assertEquals("opened text edited", RalviTra.editor.getText());
        chooseFile(RalviTra.open, empty.toFile());
        assertEquals("", RalviTra.editor.getText());
        assertEquals(empty.toString(), RalviTra.currentFile.getText());
    }

    @Test
    void errorsAreShown() throws Exception {
        // A directory cannot be read as a file, so the open fails and a message box appears.
        chooseFile(RalviTra.open, dir.toFile());
        assertEquals("Problem opening file", closeMessage());
        // With the current file name cleared, saving has no path to write to; invokeLater is used
        // because the message box is modal and would block invokeAndWait.
        edt(() -> RalviTra.currentFile.setText(""));
        keyPress();
        SwingUtilities.invokeLater(RalviTra.save::doClick);
        assertEquals("Problem writing file", closeMessage());
    }

    @Test
    void saveAsWritesTheChosenFileAndMakesItCurrent() throws Exception {
        Path file = dir.resolve("saved.txt");
        edt(() -> RalviTra.editor.setText("first"));
        keyPress();
        chooseFile(RalviTra.save_as, file.toFile());
        assertEquals("first", Files.readString(file));
        assertEquals(file.toString(), RalviTra.window.getTitle());
        edt(() -> RalviTra.editor.setText("second"));
        edt(RalviTra.save::doClick);
        assertEquals("second", Files.readString(file));
        // The parent directory does not exist, so the write fails and the title keeps the earlier
        // file.
        chooseFile(RalviTra.save_as, dir.resolve("missing/saved.txt").toFile());
        assertEquals("Problem writing file", closeMessage());
        assertEquals(file.toString(), RalviTra.window.getTitle());
    }

    @Test
    void exitEndsWithStatusZero() throws Exception {
        // checkExit turns System.exit into a SecurityException, so the JVM survives;
        // checkPermission is emptied so every other check, including removing the manager again in
        // the finally block, passes.
        System.setSecurityManager(new SecurityManager() {
            public void checkPermission(Permission p) {}
            public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            // The exception thrown inside the click reaches this thread wrapped in
            // InvocationTargetException by invokeAndWait.
            Exception e = assertThrows(InvocationTargetException.class,
                    () -> SwingUtilities.invokeAndWait(find(menu("File"), "Exit")::doClick));
            assertEquals("exit 0", e.getCause().getMessage());
        } finally {
            System.setSecurityManager(null);
        }
    }

    @Test
    void copyAllPutsTheWholeTextOnTheClipboard() throws Exception {
        // Only the first three characters are selected, showing that Copy All ignores the
        // selection.
        edt(() -> { RalviTra.editor.setText("all of it"); RalviTra.editor.select(0, 3); });
        edt(find(menu("Edit"), "Copy All")::doClick);
        assertEquals("all of it", clipboard());
    }

    @Test
    void droppedFileFillsTheEditorAndBecomesCurrent() throws Exception {
        File file = Files.writeString(dir.resolve("dropped.txt"), "dropped text").toFile();
        // Disabled first so the assertion below proves that a drop turns it back on.
        edt(() -> RalviTra.save_as.setEnabled(false));
        drop(file);
        assertEquals("dropped text", RalviTra.editor.getText());
        assertEquals(file.getAbsolutePath(), RalviTra.currentFile.getText());
        assertTrue(RalviTra.save_as.isEnabled());
        File empty = Files.writeString(dir.resolve("empty-dropped.txt"), "").toFile();
        drop(empty);
        assertEquals("", RalviTra.editor.getText());
        assertEquals(empty.getAbsolutePath(), RalviTra.currentFile.getText());
        // A dropped directory is not taken in, so the current file stays as the empty file.
        drop(dir.toFile());
        assertEquals(empty.getAbsolutePath(), RalviTra.currentFile.getText());
    }

    @Test
    void cutCopyAndPasteGoThroughTheClipboard() throws Exception {
        // Selecting 0 to 4 takes "cut "; the caret later goes to 7, the end of "me here", so the
        // paste appends.
        edt(() -> { RalviTra.editor.setText("cut me here"); RalviTra.editor.select(0, 4); });
        rightClick("Cut");
        assertEquals("me here", RalviTra.editor.getText());
        assertEquals("cut ", clipboard());
        edt(() -> RalviTra.editor.setCaretPosition(7));
        rightClick("Paste");
        assertEquals("me herecut ", RalviTra.editor.getText());
        edt(() -> RalviTra.editor.select(0, 2));
        rightClick("Copy");
        assertEquals("me", clipboard());
    }

    @Test
    void undoAndRedoTheLastEdit() throws Exception {
        edt(() -> {
            RalviTra.editor.setText("earlier");
            // Clearing the history makes the insert the only undoable edit, so the second Undo in
            // a row has nothing to undo and leaves "earlier".
            RalviTra.editManager.discardAllEdits();
            RalviTra.editor.insert(" later", 7);
        });
        rightClick("Undo");
        assertEquals("earlier", RalviTra.editor.getText());
        rightClick("Redo");
        assertEquals("earlier later", RalviTra.editor.getText());
        rightClick("Undo");
        rightClick("Undo");
        assertEquals("earlier", RalviTra.editor.getText());
    }

    @Test
    void searchHandsEachEngineTheSelection() throws Exception {
        Files.deleteIfExists(record);
        // Range 2 to 12 selects "blue whale", which each engine's address carries with the space
        // encoded as "+".
        edt(() -> { RalviTra.editor.setText("a blue whale"); RalviTra.editor.select(2, 12); });
        for (String engine : List.of("Google", "Bing", "Yahoo", "Wolfram Alpha", "Wiki")) {
            rightClick("Search", engine);
        }
        // The five addresses may be recorded in any order, so each host is matched with anyMatch
        // instead of by position.
        List<String> browsed = browsed(5);
        for (String host : List.of("www.google.com/", "www.bing.com/", "search.yahoo.com/", "www.wolframalpha.com/", "en.wikipedia.org/")) {
            assertTrue(browsed.stream().anyMatch(a -> a.contains(host) && a.contains("blue+whale")), host + " in " + browsed);
        }
        edt(() -> RalviTra.editor.select(0, 0));
        // With nothing selected the Search submenu is left out; the popup stays open afterwards,
        // so its selection is cleared.
        assertNull(find(popup(), "Search"));
        edt(MenuSelectionManager.defaultManager()::clearSelectedPath);
    }

    @Test
    void openLinkHandsTheSelectedAddressToTheBrowser() throws Exception {
        // Port 0 lets the system pick a free port; each request is answered 200 with no body, a
        // length of -1 meaning none.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", x -> { x.sendResponseHeaders(200, -1); x.close(); });
        server.start();
        try {
            Files.deleteIfExists(record);
            String address = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            edt(() -> { RalviTra.editor.setText(address); RalviTra.editor.selectAll(); });
            rightClick("Open Link");
            assertEquals(List.of(address), browsed(1));
            edt(() -> { RalviTra.editor.setText("plain words"); RalviTra.editor.selectAll(); });
            assertNull(find(popup(), "Open Link"));
            edt(MenuSelectionManager.defaultManager()::clearSelectedPath);
        } finally {
            server.stop(0);
        }
    }

    interface Job { void run() throws Exception; }

    /**
     * Runnable cannot throw checked exceptions, so they are wrapped; invokeAndWait then rethrows
     * any failure, assertion errors included, in an InvocationTargetException.
     */
    static void edt(Job job) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            try { job.run(); } catch (Exception e) { throw new RuntimeException(e); }
        });
    }

    /**
     * Only KEY_PRESSED is sent, so the editor's key listener fires but no character is inserted,
     * because text is typed on KEY_TYPED.
     */
    static void keyPress() throws Exception {
        edt(() -> RalviTra.editor.dispatchEvent(new KeyEvent(RalviTra.editor, KeyEvent.KEY_PRESSED,
                System.currentTimeMillis(), 0, KeyEvent.VK_A, 'a')));
    }

    static void chooseFile(JMenuItem item, File file) throws Exception {
        chooseFile(item, file, true);
    }

    /** Clicks the item, then selects the file in the chooser that it shows and approves or cancels. */
    static void chooseFile(JMenuItem item, File file, boolean approve) throws Exception {
        // invokeLater, since the click opens a modal chooser that would block an invokeAndWait
        // until it closed.
        SwingUtilities.invokeLater(item::doClick);
        JFileChooser chooser = await(JFileChooser.class);
        edt(() -> { chooser.setSelectedFile(file); if (approve) chooser.approveSelection(); else chooser.cancelSelection(); });
        // This empty job runs only once the events queued before it have run, so the caller checks
        // the result after the click has done its work.
        edt(() -> {});
    }

    static void drop(File file) throws Exception {
        // Offers only the Java file-list flavor, holding just the given file.
        Transferable files = new Transferable() {
            public DataFlavor[] getTransferDataFlavors() { return new DataFlavor[] {DataFlavor.javaFileListFlavor}; }
            public boolean isDataFlavorSupported(DataFlavor f) { return DataFlavor.javaFileListFlavor.equals(f); }
            public Object getTransferData(DataFlavor f) { return List.of(file); }
        };
        // The drop goes straight to the editor's drop target with an event whose transferable is
        // replaced, so no real drag is needed.
        edt(() -> RalviTra.editor.getDropTarget().drop(new DropTargetDropEvent(RalviTra.editor.getDropTarget().getDropTargetContext(),
                new Point(), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {
            public Transferable getTransferable() { return files; }
        }));
    }

    /** Closes the message box that is showing and returns its message. */
    static Object closeMessage() throws Exception {
        JOptionPane pane = await(JOptionPane.class);
        // Setting a value on the pane makes its dialog close; the message is read after it closes.
        edt(() -> pane.setValue(JOptionPane.OK_OPTION));
        return pane.getMessage();
    }

    /**
     * Polls every showing window up to 200 times at 50 ms, about ten seconds, and returns the
     * first matching component in depth-first order.
     */
    static <T extends Component> T await(Class<T> type) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                T found = w.isShowing() ? first(w, type, c -> true) : null;
                if (found != null) return found;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " showed");
    }

    /** Releases the right button over the editor and returns the menu that it shows. */
    static JPopupMenu popup() throws Exception {
        // A release with the popup-trigger flag set, button 3, at point 10,10, which is what the
        // editor's mouse listener reacts to.
        edt(() -> RalviTra.editor.dispatchEvent(new MouseEvent(RalviTra.editor, MouseEvent.MOUSE_RELEASED,
                System.currentTimeMillis(), 0, 10, 10, 1, true, MouseEvent.BUTTON3)));
        // The shown popup is the first element of the selected menu path; if no popup appeared the
        // path is empty and this throws.
        return (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
    }

    /** Right-clicks the editor and clicks the item at the end of the path of texts. */
    static void rightClick(String... path) throws Exception {
        Container menu = popup();
        for (String text : path) {
            menu = find(menu, text);
            assertNotNull(menu, text);
        }
        edt(((JMenuItem) menu)::doClick);
        // Closing the menu here makes the next popup call build a fresh one from the current
        // selection.
        edt(MenuSelectionManager.defaultManager()::clearSelectedPath);
    }

    static JMenuItem find(Container menu, String text) {
        return first(menu, JMenuItem.class, i -> text.equals(i.getText()));
    }

    static JMenu menu(String text) {
        return (JMenu) find(RalviTra.window, text);
    }

    static List<String> texts(JMenu menu) {
        List<String> texts = new ArrayList<>();
        for (Component c : menu.getMenuComponents()) if (c instanceof JMenuItem) texts.add(((JMenuItem) c).getText());
        return texts;
    }

    static <T extends Component> T first(Container parent, Class<T> type, Predicate<T> test) {
        // A JMenu keeps its items in its popup, not among its components, so they are fetched
        // through getMenuComponents.
        Component[] children = parent instanceof JMenu ? ((JMenu) parent).getMenuComponents() : parent.getComponents();
        for (Component c : children) {
            if (type.isInstance(c) && test.test(type.cast(c))) return type.cast(c);
            T found = c instanceof Container ? first((Container) c, type, test) : null;
            if (found != null) return found;
        }
        return null;
    }

    static String clipboard() throws Exception {
        return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
    }

    /** Waits until the stand-in browser has recorded the given number of addresses. */
    static List<String> browsed(int count) throws Exception {
        // Waits up to about ten seconds for the record to hold at least count lines, and returns
        // an empty list if the file never appears.
        for (int i = 0; i < 200 && (!Files.exists(record) || Files.readAllLines(record).size() < count); i++) Thread.sleep(50);
        return Files.exists(record) ? Files.readAllLines(record) : List.of();
    }
}

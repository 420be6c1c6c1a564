/*
 * Menu item that sends the editor's selected text to a web search site in the default browser. The
 * type given to the constructor picks the site, and each click builds the URL from the selection
 * at that moment, not from the text selected when the item was made.
 */
package com.zenvomex.buttons;

import ralvitra.RalviTra;

import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.swing.JMenuItem;

public class searchSelection extends JMenuItem{
    /**
     * type 0 is Google, 1 Bing, 2 Yahoo, 3 Wolfram Alpha and 4 Wikipedia; other values match no
     * branch.
     */
    public searchSelection(String title, final int type){
        super();
        setText(title);
        this.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Desktop d = Desktop.getDesktop();
                // Each branch appends the encoded query to its site's fixed prefix; for Bing and
                // Wikipedia fixed parameters follow it.
                String newURL = "";
                // Spaces become '+', so "blue whale" is sent as blue+whale. Other characters
                // than letters, digits and . - * _ are percent-escaped.
                String query = URLEncoder.encode(RalviTra.editor.getSelectedText(), StandardCharsets.UTF_8);
                if (type == 0) {
                    newURL = "https://www.google.com/?gws_rd=ssl#q=" + query;
                }
                if (type == 1) {
                    newURL = "http://www.bing.com/search?q=" + query + "&qs=n&form=QBRE&pq=";
                }
                if (type == 2) {
                    newURL = "https://search.yahoo.com/search;_ylt=An4atXX4DNqOevy.0u.VNkGbvZx4?p=" + query;
                }
                if (type == 3) {
                    newURL = "http://www.wolframalpha.com/input/?i=+" + query;
                }
                if (type == 4) {
                    newURL = "http://en.wikipedia.org/wiki/Special:Search?search=" + query + "&go=Go";
                }
                URI uri = null;
                // Failures are swallowed and no page opens, for example when browse fails.
                try {
                    uri = new URI(newURL);
                    d.browse(uri);
                } catch (Exception e1) {
                }
            }
        });
    }
}

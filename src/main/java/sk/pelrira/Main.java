/*
 * Starts the program by building and showing the Swing window.
 */
package sk.pelrira;

import sk.pelrira.gui.CreateGUI;

/**
 * Applications entry point.
 */
public class Main {

    public static void main(String[] args) {
        CreateGUI.createGui();
    }

}

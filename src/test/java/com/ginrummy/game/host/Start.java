/*
 * Lets a person play the game from a terminal. main runs Console through JUnit so that Robolectric
 * sets up Android first, and exits 0 only if the run ends without failing. Console starts a
 * real-time Host and prints its buttons, then for each input line runs one command and prints them
 * again, until quit or the end of input.
 */
package com.ginrummy.game.host;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the game for a person: reads commands from standard input (tap X Y, drag X1 Y1 X2 Y2,
 * back, wait SECONDS, quit) and after each prints the visible buttons with their centres.
 */
public class Start {
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(Console.class).wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Console {
        @Test
        public void run() throws Exception {
            Host host = new Host(true);
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            show(host);
            // The end of input ends the run just as quit does.
            for (String line; (line = in.readLine()) != null; ) {
                // A blank line splits to one empty word, which matches case "" and so only shows
                // the buttons again.
                String[] w = line.trim().split("\\s+");
                try {
                    switch (w[0]) {
                        case "tap": host.tap(num(w[1]), num(w[2])); break;
                        case "drag": host.drag(num(w[1]), num(w[2]), num(w[3]), num(w[4])); break;
                        case "back": host.back(); break;
                        case "wait": host.frames(Float.parseFloat(w[1])); break;
                        case "quit": return;
                        case "": break;
                        default: System.out.println("commands: tap X Y | drag X1 Y1 X2 Y2 | back | wait SECONDS | quit");
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace(System.out);
                }
                show(host);
            }
        }

        private static int num(String s) {
            // Coordinates may be decimals and are rounded: "12.6" gives 13.
            return Math.round(Float.parseFloat(s));
        }

        private static void show(Host host) {
            System.out.println("buttons (word x y):");
            for (Host.Seen b : host.buttons()) System.out.println("  " + b);
            System.out.flush();
        }
    }
}

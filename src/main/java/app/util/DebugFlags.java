/*
 * Mutable static settings and running scores shared by the whole game; Engine.loadSettings
 * overwrites the defaults at start and saveSettings writes them back.
 */
package app.util;

/**
 * Settings and scores. Engine.saveSettings keeps them across restarts.
 */
public class DebugFlags {
    public static boolean soundEnabled = true;
    public static boolean musicOn = true;
    public static String currentTheme = "Classic";

    // Chosen in the menu
    public static int winScore = 100;
    public static int knockThreshold = 10;

    // Taken from the menu when a game starts
    public static int savedWinScore = 100;
    public static int savedKnockThreshold = 10;
    // Opponent face of the running game
    public static String opponentFace = "other/faces/enemy_1";

    public static int playerScore = 0;
    public static int enemyScore = 0;

    public static boolean forceFlag = false;
}

/*
 * Starts the game with fast frames and checks that the main menu offers its four buttons by word:
 * Play by its text, the others by their drawables' folder names.
 */
package com.ginrummy.game.host;

import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void mainMenuShowsPlaySettingsHelpAndSound() {
        Host host = new Host(false);
        host.frames(2);  // the menu slides in
        List<String> words = host.words();
        assertTrue(words.toString(), words.contains("Play"));
        assertTrue(words.toString(), words.contains("settings_button"));
        assertTrue(words.toString(), words.contains("help_button"));
        // The sound button's word depends on whether sound is on, so either is accepted.
        assertTrue(words.toString(), words.contains("sound_on_button") || words.contains("sound_off_button"));
    }
}

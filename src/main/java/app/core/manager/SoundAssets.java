/*
 * Loads four fixed sound files when constructed, keyed by their internal path, plays them by that
 * path and releases them on dispose. The static instance loads them when the class is first used,
 * so Gdx.audio and Gdx.files must already be set up by then.
 */
package app.core.manager;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.audio.Sound;

import com.badlogic.gdx.utils.Disposable;

import app.util.DebugFlags;

import java.util.HashMap;
import java.util.Map;

/**
 * Manages the sound assets used within the application.
 */
public class SoundAssets implements Disposable {

    public static final SoundAssets instance = new SoundAssets();

    public Map<String, Sound> sounds;

    public SoundAssets() {
        sounds = new HashMap<>();
        sounds.put("sounds/button.ogg", Gdx.audio.newSound(Gdx.files.internal("sounds/button.ogg")));
        sounds.put("sounds/card_place.ogg", Gdx.audio.newSound(Gdx.files.internal("sounds/card_place.ogg")));
        sounds.put("sounds/card_draw.ogg", Gdx.audio.newSound(Gdx.files.internal("sounds/card_draw.ogg")));
        sounds.put("sounds/card_sort.ogg", Gdx.audio.newSound(Gdx.files.internal("sounds/card_sort.ogg")));
    }

    public void play(String source) {
        // Sounds play only when DebugFlags.soundEnabled is true.
        if (DebugFlags.soundEnabled) {
            // source must be one of the four loaded paths; any other path gives null from the map.
            sounds.get(source).play();
        }
    }

    @Override
    public void dispose() {
        // The map keeps its entries after disposal.
        for (Sound sound : sounds.values()) {
            sound.dispose();
        }
    }
}

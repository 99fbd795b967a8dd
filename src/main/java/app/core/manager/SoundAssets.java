package app.core.manager;

import platform.backend.services.Engine;

import c.b.a.m.b_2;
import c.b.a.n.a.f;
import c.b.a.n.a.i;
import c.b.a.n.a.j;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.utils.Disposable;

import com.cardgame.android.util.DebugFlags;

import java.util.HashMap;
import java.util.Map;

/**
 * Manages the sound assets used within the application.
 */
public class SoundAssets implements Disposable {

    /**
     * Shared instance. Creating it loads every sound listed in the constructor.
     */
    public static final SoundAssets instance = new SoundAssets();

    /**
     * Keyed by the asset path used to load each sound.
     */
    public Map<String, b_2> sounds;

    public SoundAssets() {
        sounds = new HashMap<>();
        // Each sound is loaded from an internal file at the same path used as its key.
        sounds.put("sounds/button.ogg", ((f) Engine.audio).a(new i(((j) Engine.fileStore).c_4, "sounds/button.ogg", Files.FileType.Internal)));
        sounds.put("sounds/card_place.ogg", ((f) Engine.audio).a(new i(((j) Engine.fileStore).c_4, "sounds/card_place.ogg", Files.FileType.Internal)));
        sounds.put("sounds/card_draw.ogg", ((f) Engine.audio).a(new i(((j) Engine.fileStore).c_4, "sounds/card_draw.ogg", Files.FileType.Internal)));
        sounds.put("sounds/card_sort.ogg", ((f) Engine.audio).a(new i(((j) Engine.fileStore).c_4, "sounds/card_sort.ogg", Files.FileType.Internal)));
    }

    public void play(String source) {
        // Sounds play only when DebugFlags.enabled is true.
        if (DebugFlags.enabled) {
            // The source must be one of the paths loaded in the constructor. Any other key gives
            // null here.
            sounds.get(source).j();
        }
    }

    @Override
    public void dispose() {
        // After this, the map still holds the disposed sounds.
        for (b_2 sound : sounds.values()) {
            sound.dispose();
        }
    }
}

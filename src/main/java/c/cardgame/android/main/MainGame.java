/*
 * Sets up the whole game at start and drives it each frame. create fills the AssetStore singleton
 * with camera, batch, fonts and every texture, then loads the saved settings, applies the saved
 * theme, hooks the theme event and opens the main menu. render advances the movement manager, the
 * event scheduler and the current screen by the frame time before drawing them through one batch,
 * and dispose hands cleanup to the store. Later screens read their textures from the maps filled
 * here, keyed by file path.
 */
package c.cardgame.android.main;

import app.core.manager.EventScheduler;
import app.core.manager.MovableManager;
import app.game.AssetStore;
import app.game.CallbackAdapter;
import app.platform.Launcher;
import app.ui.board.MainMenuScreen2;
import app.util.CardFactory;
import app.util.Config;
import app.util.DebugFlags;
import app.util.Pair;
import app.util.type.CardFace;
import app.util.type.CardSuit;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import engine.Engine;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The game: loads the assets into AssetStore, opens the main menu and runs every frame.
 */
public class MainGame extends ApplicationAdapter {
    public static final String[] THEMES = {"Classic", "Ocean"};
    public static final String[] OTHER = {"other/background.png", "other/card_holder.png",
            "other/vertical_table_background.png", "other/vertical_table_background_new.png",
            "other/horizontal_table_background.png", "other/faces/player_face_active.png",
            "other/faces/player_face_inactive.png"};
    /**
     * Path prefixes, not files: create appends "_active.png" and "_inactive.png" to each.
     */
    public static final String[] OPPONENTS = {"other/faces/enemy_1", "other/faces/enemy_2", "other/faces/enemy_3"};

    public final Launcher launcher;

    public MainGame(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void create() {
        AssetStore store = AssetStore.INSTANCE;
        store.launcher = launcher;
        store.camera = new OrthographicCamera();
        // A y-up camera fixed to the 4000 by HEIGHT world, so layout code works in world units
        // whatever the screen size.
        store.camera.setToOrtho(false, 4000f, Config.HEIGHT);
        store.batch = new SpriteBatch();
        // The default bitmap font is small, so each is scaled 4 to 7 times to read at world size.
        store.font1 = font(4f);
        store.font2 = font(5f);
        store.font3 = font(5f);
        store.font4 = font(7f);

        store.defaultTextures = new HashMap<>();
        for (String path : OTHER) {
            store.defaultTextures.put(path, texture(path));
        }
        // Linked so themes iterate in THEMES order; each theme maps full file path to texture:
        // back, empty and 52 cards each with a highlight, 106 textures.
        store.themeTextures = new LinkedHashMap<>();
        for (String theme : THEMES) {
            String folder = CardFactory.themePath(theme);
            Map<String, Texture> textures = new HashMap<>();
            for (String name : new String[] {folder + "/back.png", folder + "/empty.png"}) {
                textures.put(name, texture(name));
            }
            for (CardFace face : CardFace.values()) {
                for (CardSuit suit : CardSuit.values()) {
                    String path = CardFactory.cardPath(folder, face, suit);
                    textures.put(path, texture(path));
                    String highlight = CardFactory.highlightPath(path);
                    textures.put(highlight, texture(highlight));
                }
            }
            store.themeTextures.put(theme, textures);
        }
        store.pairedTextures = new HashMap<>();
        for (String face : OPPONENTS) {
            // Keyed by the prefix, so DebugFlags.opponentFace can look up its pair directly.
            store.pairedTextures.put(face, new Pair<>(texture(face + "_active.png"), texture(face + "_inactive.png")));
        }
        store.background = new Sprite(store.defaultTextures.get("other/background.png"));
        store.background.setSize(4000f, Config.HEIGHT);

        // Must run before setTheme so the saved theme, not the default, is applied.
        Engine.loadSettings();
        store.setTheme(DebugFlags.currentTheme);
        EventScheduler.instance.register("state-changed", AssetStore.THEME_EVENT, new CallbackAdapter(store));
        // The menu becomes the current actor that render updates and draws.
        store.current = store.getActor(MainMenuScreen2.class);
    }

    public final Texture texture(String path) {
        return new Texture(Gdx.files.internal(path));
    }

    public final BitmapFont font(float scale) {
        BitmapFont font = new BitmapFont();
        font.getData().setScale(scale);
        return font;
    }

    @Override
    public void render() {
        float delta = Gdx.graphics.getDeltaTime();
        // Movement and scheduled events advance before the store updates and draws, so each frame
        // shows positions already moved by this delta.
        MovableManager.instance.update(delta);
        EventScheduler.instance.update(delta);
        AssetStore store = AssetStore.INSTANCE;
        store.update(delta);

        Gdx.gl.glClearColor(0f, 0f, 0f, 1f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // The camera's matrices are refreshed before the batch takes them.
        store.camera.update();
        store.batch.setProjectionMatrix(store.camera.combined);
        store.batch.begin();
        store.render(store.batch);
        store.batch.end();
    }

    @Override
    public void dispose() {
        AssetStore.INSTANCE.dispose();
    }
}

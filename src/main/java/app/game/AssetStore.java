/*
 * Keeps the shared textures, fonts, batch, camera, background sprite and launcher in one static
 * instance, and draws the background under the current child renderer. Default, per-theme and
 * paired texture maps are held side by side, and setTheme picks one theme map as currentTheme.
 * dispose frees the textures in all three maps, the sound assets, the fonts and the batch. It then
 * clears the movables, the renderer cache and the scheduler's handlers. create turns two menu
 * screen classes into new instances.
 */
package app.game;

import c.c.android.ShowAdRunnable;
import c.c.a.actor.ResettableRenderable;
import app.ui.board.MainMenuScreen;
import app.ui.board.MainMenuScreen2;
import app.platform.Launcher;
import app.core.manager.EventScheduler;
import app.core.manager.IdGenerator;
import app.core.manager.MovableManager;
import app.core.manager.SoundAssets;
import app.util.Pair;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.ginrummy.game.AndroidLauncher;

import java.util.Map;

/**
 * Load and maintain game assets.
 */
public class AssetStore extends AbstractRenderer {
  /**
   * Event key taken from the shared id generator when the class loads.
   */
  public static final String THEME_EVENT = IdGenerator.instance.nextId();
  
  /**
   * Built with no field set, so the maps, fonts, batch and background must be assigned before
   * dispose or render, or those calls throw NullPointerException.
   */
  public static AssetStore INSTANCE = new AssetStore();
  
  // Theme textures
  public Map<String, Texture> defaultTextures;
  /**
   * Theme name to that theme's textures; setTheme looks names up here.
   */
  public Map<String, Map<String, Texture>> themeTextures;
  public Map<String, Texture> currentTheme;
  
  /**
   * Both textures of each pair are disposed on dispose.
   */
  public Map<String, Pair<Texture, Texture>> pairedTextures;
  
  // Fonts
  public BitmapFont font1;
  public BitmapFont font2;
  public BitmapFont font3;
  public BitmapFont font4;
  
  public Batch batch;
  public OrthographicCamera camera;
  
  public Sprite background;
  public Launcher launcher;
  
  @Override
  public void dispose() {
    for(Map<String, Texture> textures : themeTextures.values()) {
      for(Texture texture : textures.values()) {
        texture.dispose();
      }
    }
    
    for(Texture texture : defaultTextures.values()) {
      texture.dispose();
    }
    
    for(Pair<Texture, Texture> pair : pairedTextures.values()) {
      pair.key.dispose();
      pair.value.dispose();
    }
    
    MovableManager.instance.clear();
    SoundAssets.instance.dispose();
    
    font1.dispose();
    font2.dispose();
    font3.dispose();
    font4.dispose();
    batch.dispose();
    
    // Clears the scheduler's handler table too, so no registered callback remains after disposal.
    cache.clear();
    EventScheduler.instance.handlers.clear();
  }
  
  @Override
  public void render(Batch batch) {
    // The background is drawn first so the current renderer appears on top of it.
    background.draw(batch);
    current.render(batch);
  }
  
  // Shows an interstitial ad when one is ready.
  public void showInterstitial() {
    // launcher must be an AndroidLauncher or the cast throws; when no interstitial is ready
    // nothing is posted, otherwise ShowAdRunnable is handed to runOnUiThread.
    if (((AndroidLauncher)launcher).isInterstitialReady() == false) {
      return;
    }
    
    ((AndroidLauncher)launcher)
      .runOnUiThread(new ShowAdRunnable((AndroidLauncher)launcher));
  }
  
  @Override
  public ResettableRenderable create(Class key) {
    // Matching is by simple name, so any class named MainMenuScreen resolves here, whatever its
    // package.
    String type = key.getSimpleName();
    if(type.equals(MainMenuScreen.class.getSimpleName())) {
      return new MainMenuScreen();
    } else if(type.equals(MainMenuScreen2.class.getSimpleName())) {
      return new MainMenuScreen2();
    }
    
    // Any other class yields null.
    return null;
  }
  
  public void setTheme(String theme) {
    this.currentTheme = themeTextures.get(theme);
    
    // currentTheme is assigned before the check, so an unknown theme leaves it null as well as
    // throwing.
    if(currentTheme == null) {
      throw new IllegalArgumentException(String.format("%s theme is not available!", theme));
    }
  }
}

package app.platform;

/** The platform that started the game (on Android: AndroidLauncher). */
public interface Launcher {
}

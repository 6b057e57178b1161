package level;

/**
 * Game-wide settings that outlive any one screen.
 */
public class Settings {
    /**
     * Static, so the value carries over from one screen to the next while the process runs.
     */
    public static boolean soundOn = true;
}

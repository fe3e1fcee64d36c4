package elmera.il;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

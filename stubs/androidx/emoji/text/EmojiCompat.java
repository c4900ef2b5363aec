// Stand-in for androidx.emoji.text.EmojiCompat (androidx.emoji is not served): the platform draws emoji itself.
package androidx.emoji.text;

public class EmojiCompat {
    private static volatile EmojiCompat instance;

    public abstract static class Config {
    }

    public static EmojiCompat init(Config config) {
        if (instance == null) instance = new EmojiCompat();
        return instance;
    }
}

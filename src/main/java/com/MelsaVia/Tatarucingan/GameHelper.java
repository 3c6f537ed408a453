/*
 * Keeps one process-wide SoundPool and a name-to-id map behind static methods. Each screen calls
 * loadSounds in onCreate with the names it needs, then calls playSound by name from its click
 * handlers. playSound finds nothing until loadSounds has put the name in the map.
 */
package com.MelsaVia.Tatarucingan;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.DisplayMetrics;

import java.util.HashMap;

/**
 * Screen size and the short sound effects, shared by every screen. The effects live in one
 * SoundPool under their raw resource names.
 */
public class GameHelper {

    private static SoundPool soundPool;
    /**
     * Maps a raw resource name to the id that SoundPool.load returned. It is filled once per name
     * and never cleared, so it lasts as long as the process.
     */
    private static final HashMap<String, Integer> soundIds = new HashMap<>();

    /**
     * The display's size in pixels. It needs no Context, so game_play can call it from its field
     * initialisers.
     */
    public static Point getScreenSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Loads each named raw sound once; names already loaded are kept.
     */
    @SuppressWarnings("deprecation")
    public static void loadSounds(Context context, String[] names) {
        if (soundPool == null) {
            // Four streams: game_play, the screen with the most sounds, has four.
            soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
        }
        for (String name : names) {
            if (!soundIds.containsKey(name)) {
                int resId = context.getResources().getIdentifier(name, "raw", context.getPackageName());
                // load queues the decoding and returns at once, so the id is stored before the
                // sound is ready.
                soundIds.put(name, soundPool.load(context, resId, 1));
            }
        }
    }

    /**
     * Plays a sound that loadSounds loaded; any other name plays nothing.
     */
    public static void playSound(Context context, String name) {
        Integer soundId = soundIds.get(name);
        if (soundId != null) {
            // Left and right volume are both 1.0, priority is 1, loop is 0 (play once) and rate is
            // 1.0 (normal speed).
            soundPool.play(soundId, 1.0f, 1.0f, 1, 0, 1.0f);
        }
    }
}

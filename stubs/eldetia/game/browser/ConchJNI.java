/*
 * Stand-in for the game engine's script bridge: logs and keeps each script instead of running it.
 */
package eldetia.game.browser;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class ConchJNI {
    public static final List<String> scripts = new ArrayList<>();

    public static void RunJS(String script) {
        Log.i("ConchJNI", script);
        scripts.add(script);
    }
}

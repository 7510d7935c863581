/* Stand-in for the YouTube Android Player API (a renderer, not served): initialisation succeeds on the main looper and the player only remembers its state. */
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Plain Activity; no player lifecycle handling.
 */
public class YouTubeBaseActivity extends Activity {
}

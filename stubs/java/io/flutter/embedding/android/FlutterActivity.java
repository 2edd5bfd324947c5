// Stand-in for the Flutter engine's activity, which is not served by any registry here: a plain
// Activity, so the Flutter screen opens with nothing in it.
package io.flutter.embedding.android;

import android.app.Activity;

public class FlutterActivity extends Activity {
}

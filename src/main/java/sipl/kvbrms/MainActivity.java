/*
 * Android activity that hosts the Flutter UI, adding no behavior beyond FlutterActivity.
 */
package sipl.kvbrms;

import io.flutter.embedding.android.FlutterActivity;

public final class MainActivity extends FlutterActivity{}

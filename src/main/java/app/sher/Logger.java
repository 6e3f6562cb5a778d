/*
 * Static helpers that write a debug line under one fixed tag and show a short toast for a given
 * context.
 */
package app.sher;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Debug log and short toasts for the app's screens.
 */
public class Logger {
  /**
   * PushTest filters the captured log by this same string, so the two must change together.
   */
  public static final String TAG = "hemn";

  public static void log(String message) {
    Log.d(TAG, message);
  }

  public static void showToast(Context context, String message) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
  }
}

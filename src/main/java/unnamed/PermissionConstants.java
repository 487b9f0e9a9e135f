/*
 * Permission name strings: one scoped to the app package, one the platform wake-lock permission.
 */
package unnamed;

public final class PermissionConstants {
	public static final String MESSAGE_PERMISSION = "com.renneza.ganpati.songsmantrasshlokas.permission.C2D_MESSAGE";
	public static final String WAKE_LOCK_PERMISSION = "android.permission.WAKE_LOCK";
}

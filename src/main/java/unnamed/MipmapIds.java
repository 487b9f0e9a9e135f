/*
 * Holds the resource id constant for the launcher mipmap icon.
 */
package unnamed;

public final class MipmapIds {
	public static final int ic_launcher = 2130903040;
}

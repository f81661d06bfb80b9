// Replaces the B4XCollections library module: only its process globals, which the app runs at start.
package seven.zero.nvp;

public class b4xcollections {
	public static String _process_globals() {
		return "";
	}
}

// Replaces the DateUtils library module: only its process globals, which the app runs at start.
package b4a.example;

public class dateutils {
	public static String _process_globals() {
		return "";
	}
}

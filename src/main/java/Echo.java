/**
 * Prints each command-line argument on its own line to standard output.
 */
public class Echo {
	public static void main (String[] args) {
		for (String s : args) System.out.println(s);
	}
}

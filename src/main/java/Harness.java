/*
 * Runs Main.main over each named input file, repeating the whole set and printing per-run and
 * overall PASSED/FAILED results to standard error. One Configuration is shared by all calls and is
 * re-pointed at each file through setIn.
 */
import at.ptasat.Configuration;
import at.ptasat.Main;

import java.io.File;

public class Harness {
	public static void main (String[] args) {
		int iterations = Integer.parseInt(args[0]);
		String[] pargs = new String[args.length - 1];
		for (int i = 0; i < pargs.length; i++) pargs[i] = args[1 + i];

		Configuration c = Configuration.get(new String[] { "--threads", "--seed=42", "--max="
				+ Runtime.getRuntime().availableProcessors(), "--global=--threads=1" });
		boolean success = true;
		// Runs iterations + 1 rounds, so an argument of 2 gives runs #0, #1 and #2.
		for (int i = 0; i < iterations + 1; i++) {
			System.err.println("starting run #" + i);
			boolean result = run(c, pargs);
			System.err.println("run #" + i + " " + (result ? "passed" : "failed"));
			success &= result;
		}
		System.err.println("runs " + (success ? "PASSED" : "FAILED"));
	}

	private static boolean run (Configuration c, String[] args) {
		boolean result = true;
		for (String s : args) {
			File f = new File(s);
			System.out.println("c " + f.getName());
			c.setIn(f);
			result &= Main.main(c) == 0;
		}
		return result;
	}
}

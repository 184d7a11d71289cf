/*
 * Runs each command-line program's main in the same JVM, with both output streams sent into one
 * buffer, and checks the exact text it prints or part of it. One case starts a separate JVM
 * instead, so that the process exit status can be read.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

import benchmark.DucktracksBenchmark;

public class ProgramsTest {
	private static final String SAT = "src/test/resources/sat.cnf";
	private static final String UNSAT = "src/test/resources/unsat.cnf";

	/** Runs a program's main with System.out and System.err both going to one buffer, and returns it. */
	private static String run (Runnable main) {
		// Saved before redirecting so the finally block can put them back even if main throws;
		// otherwise later tests would keep printing into this buffer.
		PrintStream out = System.out, err = System.err;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		PrintStream capture = new PrintStream(buffer, true);
		System.setOut(capture);
		System.setErr(capture);
		try {
			main.run();
		} finally {
			System.setOut(out);
			System.setErr(err);
		}
		// Converts platform line separators to "\n" so the expected strings match on every
		// platform.
		return buffer.toString().replace(System.lineSeparator(), "\n");
	}

	@Test
	public void echoPrintsEachArgumentOnItsOwnLine () {
		assertEquals("a b\nc\n", run(() -> Echo.main(new String[] {"a b", "c"})));
	}

	@Test
	public void harnessAnswersEachFileInEachRun () {
		String files = "c sat.cnf\ns SATISFIABLE\nv -1 2 0\nc unsat.cnf\ns UNSATISFIABLE\n";
		// The argument "1" is expected to produce runs #0 and #1, and each run answers both files
		// in order.
		assertEquals("starting run #0\n" + files + "run #0 passed\nstarting run #1\n" + files + "run #1 passed\nruns PASSED\n",
			run(() -> Harness.main(new String[] {"1", SAT, UNSAT})));
	}

	@Test
	public void harnessFailsARunWithAMissingFile () {
		assertTrue(run(() -> Harness.main(new String[] {"0", SAT, "missing.cnf"})).endsWith("run #0 failed\nruns FAILED\n"));
	}

	@Test
	public void identityHashCodeBenchmarksEndInAScore () {
		for (String name : new String[] {"generate", "map", "map-small"})
			assertTrue(run(() -> IdentityHashCodeBenchmark.main(new String[] {"2", "1000", name})).contains("# final score is "));
	}

	@Test
	public void identityHashCodeBenchmarkRefusesAnUnknownName () throws Exception {
		// A child JVM on the same classpath lets the test read the exit status, which should be 1,
		// and redirectErrorStream merges stderr into the output it reads.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"),
			"IdentityHashCodeBenchmark", "1", "1000", "nope").redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(1, p.waitFor());
		assertTrue(out.startsWith("No such benchmark: nope"));
	}

	@Test
	public void ducktracksBenchmarkConcludes () {
		assertEquals("Benchmark concluded successfully\n", run(() -> DucktracksBenchmark.main(new String[] {"x"})));
	}
}

/*
 * Times a hashCode micro-benchmark chosen by the third argument and prints the best wall-clock
 * time over the given iterations. generate only allocates and hashes objects. map and map-small
 * fill a HashSet through a factory and then probe it; map-small uses objects whose hash keeps only
 * its low 16 bits.
 */
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

public final class IdentityHashCodeBenchmark {
	public static void main (String[] args) {
		int i = 0;
		int iterations = Integer.parseInt(args[i++]);
		final int size = Integer.parseInt(args[i++]);

		Runnable target;
		switch (args[i++]) {
			case "generate":
				target = () -> run_generate(size);
				break;
			case "map":
				target = () -> run_map(size, IdentityHashCodeBenchmark::create);
				break;
			case "map-small":
				target = () -> run_map(size, IdentityHashCodeBenchmark::createSmall);
				break;
			default:
				System.err.println("No such benchmark: " + args[i - 1]);
				System.exit(1);
				return;
		}
		// Starts at Long.MAX_VALUE so the first iteration's time always replaces it, leaving the
		// fastest run as the reported score.
		long accu = Long.MAX_VALUE;
		for (i = 0; i < iterations; i++) {
			long start = System.currentTimeMillis();
			target.run();
			long end = System.currentTimeMillis();
			long time = end - start;
			System.err.println("# iteration " + i + " took " + time + "ms");
			accu = Math.min(accu, time);
		}
		System.out.println("# final score is " + accu + "ms");
	}

	private static long run_generate (int size) {
		long tmp = 0;
		for (int i = 0; i < size; i++) {
			Object a = new Object();
			tmp += a.hashCode();
		}
		return tmp;
	}

	private static long run_map (int size, Callable<Object> factory) {
		try {
			// Samples about a tenth of the inserted objects: with size 1000, probes_i is 100 and
			// every 10th object (i % 10 == 0) becomes a probe.
			int probes_i = (int) (0.1 * size);
			Set<Object> map = new HashSet<Object>();
			List<Object> probes = new ArrayList<>(probes_i);
			for (int i = 0; i < size; i++) {
				Object a = factory.call();
				map.add(a);
				if (i % (size / probes_i) == 0) {
					probes.add(a);
				}
			}

			long match = 0;
			long noMatch = 0;
			for (Object p : probes) {
				boolean result = map.contains(p);
				if (result) match++;
				else noMatch++;

				// A fresh object is never equal to a stored one, because neither factory's class
				// overrides equals, so this lookup always counts toward noMatch.
				result = map.contains(factory.call());
				if (result) match++;
				else noMatch++;
			}
			return match * noMatch;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static Object create () { return new Object(); }

	private static Object createSmall () { return new SmallHashCodeObject(); }

	private static final class SmallHashCodeObject {
		private static final int SHIFT = 0;
		@Override
		public int hashCode () {
			return super.hashCode() & 0xffff;
		}
	}
}

/*
 * Runs a loop of 100 million calls that allocate short-lived objects and combine their hash codes.
 * The first argument gives the number of warmup rounds run before the final round. A volatile
 * counter, shared across calls, picks which arithmetic branch each call takes.
 */
package benchmark;

public class DucktracksBenchmark {
    private static final int ITERATIONS = 100000000;

    public static volatile int BRANCH_DECIDER = 0;

    public static void main(String[] args) {
        int warmupIterations = 0;
        if (args.length > 0) {
            try { warmupIterations = Integer.parseInt(args[0]); } catch (NumberFormatException e) { warmupIterations = 0; }
        }
        for (int w = 0; w < warmupIterations; w++) testRuntime();
        testRuntime();
        System.out.println("Benchmark concluded successfully");
    }

    public static int testRuntime() {
        int mask = 0;
        for (int i = 0; i < ITERATIONS; i++) {
            mask ^= testMethod(i);
            // Cycles through 0 to 8, so the first branch in testMethod is taken in 8 of every 9
            // calls.
            BRANCH_DECIDER = (BRANCH_DECIDER == 8 ? 0 : BRANCH_DECIDER + 1);
        }
        return mask;
    }

        private static int testMethod(int i) {
                try {
                        int x = 0;
            return (BRANCH_DECIDER < 8 ?
                (((((x + new Object().hashCode()) * new Object().hashCode()) - new Object().hashCode()) + new Object().hashCode()))
                : (new Object().hashCode() + new Object().hashCode() + new Object().hashCode() + new Object().hashCode()));
                } catch (Throwable t) {
                        return -1;
                }
        }
}

// Stand-in for the at.ptasat solver's Main: written from Harness's calls alone, it hands the
// solving of the DIMACS CNF input to Sat4j.
package at.ptasat;

import org.sat4j.minisat.SolverFactory;
import org.sat4j.reader.DimacsReader;
import org.sat4j.specs.ContradictionException;
import org.sat4j.specs.IProblem;
import org.sat4j.specs.ISolver;

public class Main {
	public static int main (Configuration c) {
		ISolver solver = c.options.containsKey("threads") ? SolverFactory.newParallel() : SolverFactory.newDefault();
		DimacsReader reader = new DimacsReader(solver);
		try {
			IProblem problem = reader.parseInstance(c.in.getPath());
			if (problem.isSatisfiable()) {
				System.out.println("s SATISFIABLE");
				System.out.println("v " + reader.decode(problem.model()));
			} else {
				System.out.println("s UNSATISFIABLE");
			}
		} catch (ContradictionException e) {
			// The reader finds some instances unsatisfiable on their face, while it reads them.
			System.out.println("s UNSATISFIABLE");
		} catch (Exception e) {
			System.out.println("c " + e);
			return 1;
		}
		return 0;
	}
}

// Stand-in for the at.ptasat solver's Configuration: written from Harness's calls alone, it keeps
// the options it is given and the input file for at.ptasat.Main.
package at.ptasat;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class Configuration {
	final Map<String, String> options = new HashMap<>();
	File in;

	public static Configuration get (String[] args) {
		// Each option is --name=value, or a bare --name.
		Configuration c = new Configuration();
		for (String s : args) {
			String[] option = s.substring(2).split("=", 2);
			c.options.put(option[0], option.length > 1 ? option[1] : "");
		}
		return c;
	}

	public void setIn (File in) {
		this.in = in;
	}
}

/*
 * Stand-in for a SoDA "domain" tool (the Rose, Apex or ClearCase executables that SodaQuery starts
 * on non-Windows platforms and talks to over stdin/stdout). It answers the line protocol from a
 * local data file: the path in the environment variable SODA_DOMAIN_DATA, else soda-domain.txt in
 * the working directory. Each data line is
 *
 *   <query> => <result line>|<result line>|...
 *
 * where <query> is the request as sent ("#Construct# <root query> <parameters>", or
 * "<field query> <link>"); '#' starts a comment line. #Refresh# and #Clean# always succeed.
 * Every reply is a header line "success <length>" (or "error: ...") followed by the result lines.
 */
package sodadomain;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

public class SodaDomain {
	public static void main(String[] args) throws Exception {
		String env = System.getenv("SODA_DOMAIN_DATA");
		File file = new File(env != null ? env : "soda-domain.txt");
		Map<String, String> answers = new HashMap<String, String>();
		if (file.exists()) {
			try (BufferedReader in = new BufferedReader(new FileReader(file))) {
				for (String line = in.readLine(); line != null; line = in.readLine()) {
					int i = line.indexOf("=>");
					if (line.trim().startsWith("# ") || line.trim().equals("#") || i < 0)
						continue;
					answers.put(line.substring(0, i).trim(), line.substring(i + 2).trim().replace('|', '\n'));
				}
			}
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		PrintStream out = System.out;
		for (String query = in.readLine(); query != null; query = in.readLine()) {
			query = query.trim();
			String result = query.equals("#Refresh#") || query.equals("#Clean#") ? "" : answers.get(query);
			StringBuilder reply = new StringBuilder();
			if (result == null)
				reply.append("error: unknown query ").append(query).append('\n');
			else {
				reply.append("success ").append(result.length()).append('\n');
				if (result.length() > 0)
					reply.append(result).append('\n');
			}
			out.print(reply);
			out.flush();
			if (query.equals("#Clean#"))
				break;
		}
	}
}

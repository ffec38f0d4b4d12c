/*
 * Runs text commands against a domain and returns a reply made of a header line and an optional
 * body. On Windows each command goes through the native Query method. Elsewhere, initialize starts
 * a child process for some domains, and execute writes one line to its stdin and reads the reply
 * from its stdout. initialize must run first: it sets the platform flag, sends #Refresh#, then a
 * #Construct# command (or #Construct2#/#Connect# when credentials are given), and terminate sends
 * #Clean# and shuts the child down. Every execute overwrites the header, body and length that the
 * getters return.
 */
package com.bravoria.dashboard.collectionagent.sodaagent;

import com.bravoria.dashboard.utilities.DashboardLog;

import java.io.DataInputStream;
import java.io.PrintWriter;

public class SodaQuery {
        /**
         * Child process for the non-Windows path, or null when none was started or exec failed;
         * execute checks this and reports failure.
         */
        private Process unixProcess;

        private int[] resultLength = {1024};
        private int[] resultPointer = {0};
        private int resultStringLength;
        private String domain;
        private StringBuffer headerStringBuffer = new StringBuffer(80);
        private String headerString;
        private String result;
        /**
         * True when os.name has no "windows"; set only by initialize, so execute before initialize
         * always takes the native path.
         */
        private boolean unix;
        private PrintWriter unixWriter;
        private DataInputStream unixReader;
        /**
         * Fills output[0] with the header and output[1] with the body; execute reads only those
         * two slots.
         */
        public static native void Query(String input, String[] output);

        static {
                // A load failure is only printed; later native calls then throw
                // UnsatisfiedLinkError, which the catch in execute absorbs.
                try {
                        System.loadLibrary("SodaQuery");
                        System.out.println("Loaded library SodaQuery");
                } catch (Throwable t) {
                        System.out.println("Unable to load library: " + t);
                        t.printStackTrace();
                }
        }

        public SodaQuery() {
                unix = false;
                unixProcess = null;
        }

        /**
         * Returns true only when the header contains "success" in any case and its last
         * space-separated word is an integer, which becomes the result length.
         */
        public boolean execute(String query) {
                // Body and header are cleared first, so a failed call leaves no body from an
                // earlier reply.
                result = null;
                headerString = new String();
                // The log copy keeps only the command word of credential commands, for example
                // "#Connect# q r u p" becomes "#Connect# ...".
                String logged = query.trim();
                if (logged.startsWith("#Construct2# ") || logged.startsWith("#Connect# ")) {
                        // keep user credentials out of the log
                        logged = logged.substring(0, logged.indexOf(' ')) + " ...";
                }
                DashboardLog.println(3, "QUERY:  " + logged);
                String[] resultOut = new String[2];


                if (unix) {
                        // Set when initialize started no process, or when exec or the refresh
                        // failed and the process was destroyed.
                        if (unixProcess == null) {
                                headerString = "The SoDA domain has failed to initialize";
                                return false;
                        }

                        try {
                                // One command per line; trimming keeps a stray newline in the
                                // query from splitting it into two commands.
                                unixWriter.write(query.trim() + "\n");
                                unixWriter.flush();
                        }

                        catch (Exception e) {
                                headerString = "Exception caught writing query to domain: " + e.getMessage();
                                return false;
                        }

                        try {

                                // Blocks until the header line arrives. A success header ends
                                // with the length of the body, so body lines are read, waiting
                                // for those that arrive late, until the body has that length;
                                // lines already buffered beyond it are taken too.
                                headerString = unixReader.readLine();
                                // A header like "Success 12" gives substring " 12", trimmed to 12.
                                // Without "success" the body length is 0, and only already
                                // buffered lines are read.
                                int bodyLength = headerString.toLowerCase().indexOf("success") == -1 ? 0 : Integer.parseInt(headerString.substring(headerString.lastIndexOf(' ')).trim());
                                // Length counts the joined text including the newlines put between
                                // lines: "hello" and "world" join to 11 characters, so a body
                                // length of 11 stops here unless more bytes are waiting.
                                while ((result == null ? 0 : result.length()) < bodyLength || unixReader.available() > 0) {
                                        String line = unixReader.readLine();
                                        // the domain ended before the whole body came
                                        if (line == null)
                                                throw new java.io.EOFException("the reply ended early");
                                        if (result == null) {
                                                result = line;

                                        }
                                        else {
                                                // Lines are rejoined with "\n" because readLine
                                                // strips the line terminators.
                                                result = result + "\n" + line;

                                        }
                                }                                       


                                // A null header from end of stream has thrown NullPointerException
                                // above, and the catch below turns it into a false result.
                                if (headerString.toLowerCase().indexOf("success") == -1) {

                                        return false;
                                }

                                // Parsed again the same way as bodyLength; a header whose last
                                // word is not a number throws NumberFormatException, which the
                                // catch below turns into false.
                                resultStringLength = Integer.parseInt(headerString.substring(headerString.lastIndexOf(' ')).trim());

                                return true;
                        } catch (Exception e) {
                                headerString = "Exception caught reading response from domain: " + e.getMessage();
                                return false;
                        }
                }

                // On Windows every domain, not only rosert, goes through the native call; the
                // branches of initialize that start no process (ReqPro, SQA, ClearQuest...) rely on it.
                else if (!unix)  {

                        try { 
                                 // A Throwable here, including an unlinked library, is only
                                 // logged, and resultOut keeps whatever the call left in it.
                                 Query(query.trim(), resultOut);
                        } catch (Throwable t) {
                                 System.out.println("Exception: "+t);
                                 DashboardLog.println(3, "Exception: "+t);
                        }
                       
                       headerString = resultOut[0];
                       result = resultOut[1];

                       // Same success rule as the child-process path: the header must contain
                       // "success" and end in an integer length. This parse is outside any try, so
                       // a bad number reaches the caller.
                       if (headerString.toLowerCase().indexOf("success") == -1)
                               return false;
                       resultStringLength = Integer.parseInt(headerString.substring(headerString.lastIndexOf(' ')).trim());
                       return true;

                }
                
                
                else
                        return false;
        }

        /**
         * Only a successful execute updates this, so after a failure it still holds the previous
         * reply's length.
         */
        public int getResultLength() {
                return resultStringLength;
        }
        public String getResult() {
                return result;
        }
        /**
         * Replaced again by the next execute, which resets the body to null first.
         */
        public void setResult(String str) {
                result = str;
        }
        public String getHeader() {
                return headerString;
        }

        public boolean initialize(
                String qualifier,
                String domain,
                String refKey,
                String user,
                String password) {
                DashboardLog.println(3, "Initializing SodaQuery for file " + refKey+" under domain "+domain);
                this.domain = domain;
                // An os.name such as "Linux" has no "windows", so the child-process path is used.
                unix = System.getProperties().getProperty("os.name").toLowerCase().indexOf("windows") == -1;

                // No process is started here, so on non-Windows these commands fail with the
                // failed-to-initialize header unless an earlier initialize left a process running.
                // The refresh result is ignored and only the construct result is returned.
                if (domain.equalsIgnoreCase("rose4")) {
                        execute("#Refresh#");
                        return execute("#Construct# " + qualifier + " " + refKey);
                } else if (domain.equalsIgnoreCase("rosert")) {
                        execute("#Refresh#");
                        return execute("#Construct# " + qualifier + " " + refKey);
                }

                else if (domain.equalsIgnoreCase("rose") || domain.equalsIgnoreCase("rose98")) {

                        if (unix) {

                        try {
                                // If exec throws, unixProcess stays null, the refresh below
                                // returns false, and the cleanup branch skips destroy.
                                unixProcess = Runtime.getRuntime().exec("Rose");
                                unixReader = new DataInputStream(unixProcess.getInputStream());
                                unixWriter = new PrintWriter(unixProcess.getOutputStream());

                        } catch (Exception e) {
                                unixProcess = null;

                        }
                        }

                        // The construct command runs only after a successful refresh; both inner
                        // branches send the same command.
                        if (execute("#Refresh#")) {
                                if (unix) {

                                return execute("#Construct# " + qualifier + " " + refKey);
                                }

                                else{

                                        return execute("#Construct# " + qualifier + " " + refKey);
                                }
                        }

                        else {
                                // Destroying and nulling the process on a failed refresh means
                                // later execute calls report the failed-to-initialize header
                                // instead of writing to a dead pipe.
                                if (unix && unixProcess != null) {
                                        unixProcess.destroy();
                                        unixProcess = null;
                                }
                                return false;
                        }

                } else if (domain.equalsIgnoreCase("ReqPro")) {
                        execute("#Refresh#");
                        // Credentials are sent only when both user and password are non-null;
                        // otherwise the plain construct command with qualifier and refKey is used.
                        if (user != null && password != null) {
                                return execute("#Construct2# "
                                        + qualifier
                                        + " "
                                        + refKey
                                        + " "
                                        + user
                                        + " "
                                        + password);
                        } else {
                                return execute("#Construct# " + qualifier + " " + refKey);
                        }
                }

                else if (domain.equalsIgnoreCase("SQA")) {
                        execute("#Refresh#");
                        return execute("#Construct# " + qualifier + " " + refKey);
                }

                else if (domain.equalsIgnoreCase("TEAMTEST")) {
                        execute("#Refresh#");
                        return execute("#Construct# " + qualifier + " " + refKey);
                }


                else if (domain.equalsIgnoreCase("WORD")) {
                        execute("#Refresh#");
                        return execute("#Construct# " + qualifier + " " + refKey);
                }

                else if (domain.equalsIgnoreCase("ClearQuest")) {
                        execute("#Refresh#");
                        if (user != null && password != null) {


                                // The credential form is tried first. If it fails, the #Connect#
                                // form with the same arguments follows, and false is returned only
                                // when both fail.
                                if (execute("#Construct2# "
                                        + qualifier
                                        + " "
                                        + refKey
                                        + " "
                                        + user
                                        + " "
                                        + password))
                                        return true;

                                if (execute("#Connect# "
                                        + qualifier
                                        + " "
                                        + refKey
                                        + " "
                                        + user
                                        + " "
                                        + password))
                                        return true;

                                return false;
                        } else {
                                return execute("#Construct# " + qualifier + " " + refKey);
                        }
                }

                else if (domain.equalsIgnoreCase("Apex")) {

                        if (unix) {
                                try {
                                        // Same start, refresh, construct and cleanup sequence as
                                        // the branch above, with a different executable.
                                        unixProcess = Runtime.getRuntime().exec("apex");
                                        unixReader = new DataInputStream(unixProcess.getInputStream());
                                        unixWriter = new PrintWriter(unixProcess.getOutputStream());
                                } catch (Exception e) {
                                        unixProcess = null;
                                }
                        }

                        if (execute("#Refresh#")) {
                                return execute("#Construct# " + qualifier + " " + refKey);
                        }
                        else {
                                if (unix && unixProcess != null) {
                                        unixProcess.destroy();
                                        unixProcess = null;
                                }
                                return false;
                        }

                }

                else if (domain.equalsIgnoreCase("ClearCase")) {

                        if (unix) {
                                try {
                                        // Uses the same start, refresh, construct and cleanup
                                        // sequence.
                                        unixProcess = Runtime.getRuntime().exec("ClearCase");
                                        unixReader = new DataInputStream(unixProcess.getInputStream());
                                        unixWriter = new PrintWriter(unixProcess.getOutputStream());
                                } catch (Exception e) {
                                        unixProcess = null;
                                }
                        }

                        if (execute("#Refresh#")) {
                                return execute("#Construct# " + qualifier + " " + refKey);
                        }
                        else {
                                if (unix && unixProcess != null) {
                                        unixProcess.destroy();
                                        unixProcess = null;
                                }
                                return false;
                        }
                }


                else if (domain.equalsIgnoreCase("Teamwork")) {
                        if (unix) {
                                try {
                                        // Starts the same executable name as the previous branch,
                                        // with the same sequence.
                                        unixProcess = Runtime.getRuntime().exec("ClearCase");
                                        unixReader = new DataInputStream(unixProcess.getInputStream());
                                        unixWriter = new PrintWriter(unixProcess.getOutputStream());
                                } catch (Exception e) {
                                        unixProcess = null;
                                }
                        }

                        if (execute("#Refresh#")) {
                                return execute("#Construct# " + qualifier + " " + refKey);
                        }
                        else {
                                if (unix && unixProcess != null) {
                                        unixProcess.destroy();
                                        unixProcess = null;
                                }
                                return false;
                        }
                }


                else if (domain.equalsIgnoreCase("TestMate")) {
                        if (unix) {
                                try {
                                        // Also starts the executable named "ClearCase", with the
                                        // same sequence.
                                        unixProcess = Runtime.getRuntime().exec("ClearCase");
                                        unixReader = new DataInputStream(unixProcess.getInputStream());
                                        unixWriter = new PrintWriter(unixProcess.getOutputStream());
                                } catch (Exception e) {
                                        unixProcess = null;
                                }
                        }

                        if (execute("#Refresh#")) {
                                return execute("#Construct# " + qualifier + " " + refKey);
                        }
                        else {
                                if (unix && unixProcess != null) {
                                        unixProcess.destroy();
                                        unixProcess = null;
                                }
                                return false;
                        }
                }


                else {
                                // An unrecognised domain runs no command, but the platform flag
                                // has already been set.
                                return false;
                        }
        }

        /**
         * On Windows, terminate only sends #Clean# through the native call.
         */
        public void terminate() {
                // #Clean# is sent before the streams close, while the child can still receive it.
                execute("#Clean#");

                // If no process was started, unixReader is null and close throws. The catch logs
                // the failure at level 1, and unixProcess is left unchanged.
                if (unix)
                try {
                        DashboardLog.println(3, "Shutting down UNIX SoDA Domain...");                    
                        unixReader.close();
                        unixWriter.close();
                        unixProcess.destroy();
                        DashboardLog.println(3, "UNIX SoDA domain has been shutdown");                    
                        // Nulling the process makes any later execute fail fast with the
                        // failed-to-initialize header.
                        unixProcess = null;
                } catch (Exception e) {
                        DashboardLog.println(1, "Unable to shutdown UNIX SoDA Domain");
                }


        }
}

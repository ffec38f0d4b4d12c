/*
 * Load test for XSLT processors from XsltProcessorFactory. main starts test_count threads at
 * test_interval millisecond spacing, and each thread transforms the same XML with the same
 * stylesheet into one shared output stream. Each thread prints its own elapsed time. main then
 * joins every thread before closing the stream and printing the total time.
 */
package com.bravoria.wpf.test.xslt;

import com.bravoria.wpf.xslt.IXsltProcessor;
import com.bravoria.wpf.xslt.XsltProcessorFactory;

import java.io.FileOutputStream;
import java.io.OutputStream;

import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;

public class XsltProcessorTest extends Thread {
    private Source xmlSource;
    private Source xslSource;
    private OutputStream output;

    public XsltProcessorTest(
            Source xmlSource,
            Source xslSource,
            OutputStream output) {
        this.xmlSource = xmlSource;
        this.xslSource = xslSource;
        this.output = output;
    }

    public void run() {
        String currentThreadName = Thread.currentThread().getName();

        System.out.println(
            "Performing XSLT transformation on " +
            currentThreadName);

        long start = System.currentTimeMillis();

        try {
            // The processor is created inside each thread from the shared XSL source, so the time
            // each thread reports covers preparing the stylesheet as well as the transform.
            IXsltProcessor processor =
                XsltProcessorFactory.getInstance().createXsltProcessor(
                    this.xslSource);

            processor.transform(this.xmlSource, this.output);

            this.output.flush();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        long stop = System.currentTimeMillis();

        System.out.println(
            "Time taken for XSLT transformation by " +
            currentThreadName + " (ms): " + (stop - start));
    }

    public static void main(String[] args) {
        if (args.length < 5) {
            System.out.println(
                "Usage: java XsltProcessorTest <xml_file> <xsl_file> <output_file> <test_count> <test_interval>");
            System.exit(1);
        }

        int testCount = Integer.parseInt(args[3]);
        long testInterval = Long.parseLong(args[4]);

        long start = System.currentTimeMillis();

        try {
            StreamSource xmlSource = new StreamSource(args[0]);
            StreamSource xslSource = new StreamSource(args[1]);

            FileOutputStream output = new FileOutputStream(args[2]);
            // A negative count gives an empty array, so the start loop does not run and the join
            // loop has nothing to wait for.
            XsltProcessorTest[] tests = new XsltProcessorTest[Math.max(testCount, 0)];

            for (int i=0; i < testCount; i++) {
                XsltProcessorTest test =
                    new XsltProcessorTest(
                        xmlSource, xslSource, output);
                tests[i] = test;
                test.start();

                try {
                    // Staggers the thread starts: with test_count 3 and test_interval 100, threads
                    // start at about 0, 100 and 200 ms. An interrupt only cuts that pause short.
                    sleep(testInterval);
                }
                catch (InterruptedException ie) {}
            }

            for (XsltProcessorTest test : tests) {
                try {
                    // Joining every thread before the close below keeps the shared stream open
                    // until the last transform has flushed.
                    test.join();
                }
                catch (InterruptedException ie) {}
            }

            // Closes the stream once all threads have finished.
            output.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Measures the time until all threads complete.
        long stop = System.currentTimeMillis();

        System.out.println(
            "Time taken (ms): " + (stop - start));
    }
}

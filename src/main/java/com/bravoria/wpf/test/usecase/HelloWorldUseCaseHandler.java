package com.bravoria.wpf.test.usecase;

import com.bravoria.wpf.usecase.HttpServletBasedUseCaseHandler;
import com.bravoria.wpf.usecase.UseCaseException;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * The servlet-based hello-world use case named by TestUseCaseProvider: it writes a
 * "Hello World" page straight to the servlet response.
 */
public class HelloWorldUseCaseHandler extends HttpServletBasedUseCaseHandler {

    public void handleRequest(HttpServletRequest request, HttpServletResponse response)
        throws IOException, UseCaseException
    {
        response.setContentType("text/html");
        PrintWriter pw = response.getWriter();
        pw.println("<html><body><h1>Hello World</h1></body></html>");
        pw.flush();
    }
}

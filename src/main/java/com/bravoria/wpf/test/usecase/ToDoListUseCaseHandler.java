package com.bravoria.wpf.test.usecase;

import com.bravoria.wpf.request.IUseCaseRequest;
import com.bravoria.wpf.response.IUseCaseResponse;
import com.bravoria.wpf.usecase.DefaultUseCaseHandler;
import com.bravoria.wpf.usecase.UseCaseException;

import java.io.PrintWriter;

/**
 * Example use case handler that writes a static to-do list XML document
 * into the response.
 */
public class ToDoListUseCaseHandler extends DefaultUseCaseHandler {

    /**
     * Returns an example XML to be inserted into the response by the servlet.
     *
     * @param useCaseRequest the request
     * @return a response containing a to-do list with its developers
     */
    public IUseCaseResponse handleRequest(IUseCaseRequest useCaseRequest) throws UseCaseException
    {
     // Create a use case response from the request
     IUseCaseResponse response = super.handleRequest(useCaseRequest);

     // The body is a fixed XML document, the same on every request. The content type and
     // stylesheet are left as the parent handler set them.
     PrintWriter pw = response.getHttpResponse().getPrintWriter();

     // Write the sample to-do list
     pw.println("<todo title=\"Things To Do\" project=\"ClearTeam\" major-version=\"McKinley\">");
     // Developers are nested under devs. Each person carries name, email, id and expertise
     // attributes.
     pw.println("<devs>");
     pw.println("<person name=\"Alex Rivera\" email=\"arivera@mail.example\" id=\"arivera\" expertise=\"CQWeb\"/>");
     pw.println("<person name=\"Blake Turner\" email=\"bturner@mail.example\" id=\"bt\" expertise=\"CQWeb\"/>");
     pw.println("<person name=\"Casey Nolan\" email=\"cnolan@mail.example\" id=\"cnolan\" expertise=\"WPF\"/>");
     pw.println("<person name=\"Dana Ortiz\" email=\"dortiz@mail.example\" id=\"dortiz\" expertise=\"PM\"/>");
     pw.println("<person name=\"Evan Pryce\" email=\"epryce@mail.example\" id=\"epryce\" expertise=\"PX\"/>");
     pw.println("</devs>");
     pw.println("</todo>");

     // Flushing pushes the written XML into the response before it is returned.
     pw.flush();

     return response;
    }

}

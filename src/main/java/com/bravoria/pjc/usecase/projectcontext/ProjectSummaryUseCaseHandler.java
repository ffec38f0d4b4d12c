/*
 * Answers a project summary request by reading the projid parameter and fetching that project
 * through the located project service controller. It writes the project's toXML(false) output to
 * the response as text/html. Any exception during these steps makes handleRequest return null
 * instead of a response.
 */
package com.bravoria.pjc.usecase.projectcontext;

import com.ellavia.memsvc.SecurityContext;
import com.bravoria.pjc.project.PJCProjectServiceControllerLocator;
import com.bravoria.projsvc.api.IProjectServiceController;
import com.bravoria.projsvc.api.ISimpleArtifact;
import com.ellavia.memui.artifact.MembershipId;
import com.bravoria.wpf.request.IUseCaseRequest;
import com.bravoria.wpf.response.IUseCaseResponse;
import com.bravoria.wpf.usecase.DefaultUseCaseHandler;
import com.bravoria.wpf.usecase.UseCaseException;

import java.io.PrintWriter;
import java.math.BigDecimal;

public class ProjectSummaryUseCaseHandler extends DefaultUseCaseHandler
		implements PJCConstants
{

    public IUseCaseResponse handleRequest(IUseCaseRequest useCaseRequest) throws UseCaseException
	{

		try
		{		
			IUseCaseResponse response = super.handleRequest(useCaseRequest);
			response.getHttpResponse().setContentType("text/html");
			useCaseRequest.getHttpRequest();
			SecurityContext securityContext = null;
			String projid = useCaseRequest.getHttpRequest().getParameter(
					"projid");
			
		
			IProjectServiceController psc = PJCProjectServiceControllerLocator
					.getInstance();

			// projid must be a decimal number; a missing or non-numeric value throws here and ends
			// in the null return.
			MembershipId pId = new MembershipId(new BigDecimal(projid));

			ISimpleArtifact thisProj = psc.getProject(securityContext, pId);

			StringBuffer xmlOutput = new StringBuffer();
			xmlOutput.append(thisProj.toXML(false));

			PrintWriter pw = response.getHttpResponse().getPrintWriter();

			pw.println(xmlOutput);

			pw.flush();
			pw.close();
			
			return response;
		}
		
		
		catch(Exception e)
		{
			return null;
		}
	}
}

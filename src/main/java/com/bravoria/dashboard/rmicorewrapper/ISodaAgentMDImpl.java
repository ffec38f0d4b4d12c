package com.bravoria.dashboard.rmicorewrapper;

import com.bravoria.dashboard.clientinterfaces.rmi.ISodaAgentMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISodaRootQueryMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISodaTypeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISodaTypeMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.ISourceFieldMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISourceFieldMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.ISourceTypeParameterMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ISourceTypeParameterMDs;
import com.bravoria.dashboard.coreobjectmodel.SodaAgentMD;
import com.bravoria.dashboard.coreobjectmodel.SodaRootQueryMD;
import com.bravoria.dashboard.coreobjectmodel.SodaTypeMDs;
import com.bravoria.dashboard.coreobjectmodel.SourceFieldMD;
import com.bravoria.dashboard.coreobjectmodel.SourceFieldMDs;
import com.bravoria.dashboard.utilities.CoreException;
import com.bravoria.dashboard.utilities.DashboardLog;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

/**
 * ISodaAgentMDImpl
 * 
 * Remote wrapper class for the Soda Agent metadata class implementation. It wraps the
 * base class com.bravoria.dashboard.coreobjectmodel.SodaAgentMD
 * .
 */

public class ISodaAgentMDImpl extends UnicastRemoteObject implements ISodaAgentMD{
	/**
	 * Every method delegates to this object. Each CoreException it throws is logged and rethrown
	 * as a RemoteException holding only the message, so the client never receives the original
	 * cause.
	 */
	protected SodaAgentMD mItemMD;

	/**
	 * super() exports this wrapper for remote calls, which is why constructing one can throw
	 * RemoteException.
	 */
	public ISodaAgentMDImpl (SodaAgentMD _itemMD) throws RemoteException {
		super();
		mItemMD = _itemMD;
	}
	
	/**
	 * Gets the name of the MD
	 */
	public String getName()
		throws RemoteException
	{
		try {
			return mItemMD.getName();
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException (e.getMessage());
		}
	}
	
	/**
	 * Gets the description of the metadata
	 * @return String Description of the MD
	 */
	public String getDescription()
		throws RemoteException
	{
		try {
			return mItemMD.getDescription();
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException (e.getMessage());
		}
	}
	
	/**
	 * Gets the internal ID of the metadata
	 */
	public String getInternalID()
		throws RemoteException
	{
		try {
			return mItemMD.getInternalID();
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException (e.getMessage());
		}
	}
	
	/**
	 * Sets the name of the MD
	 * @param String Name of the MD
	 */
	public void setName(String name)
		throws RemoteException
	{
		try {
			mItemMD.setName(name);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException (e.getMessage());
		}
	}
	
	/**
	 * Sets the description of the metadata
	 * @param String Description of the MD
	 */
	public void setDescription(String desc)
		throws RemoteException
	{	
		try {
			mItemMD.setDescription(desc);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException (e.getMessage());
		}
	}
	
	/**
	 * Sets a property value of the metadata.
	 */
	public void set(String name, String value)
		throws RemoteException
	{
		try {
			// Name and value pass through unchanged; which property names are accepted is decided
			// by the core object.
			mItemMD.set(name, value);
		}
		catch (CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException (e.getMessage());
		}
	}
	
	/**
	 * Gets the Source Field Metadata objects for this SodaAgent
	 */
	public ISourceFieldMDs getSourceFieldMDs()
		throws RemoteException
	{
		try {
			// Each call builds and exports a new wrapper around what the core returns, so repeated
			// calls give the client distinct remote objects.
			SourceFieldMDs localSourceFieldMDs = mItemMD.getSourceFieldMDs();
			return new ISourceFieldMDsImpl (localSourceFieldMDs);
		}
		catch(CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException (e.getMessage());
		}
	}
	
	/**
	 * Gets the Source Field Metadata object for this SodaAgent
	 */
	public ISourceFieldMD getSourceFieldMD(String name)
		throws RemoteException
	{
		try {
			// The name passes through unchanged; lookup and any not-found error come from the core
			// object.
			SourceFieldMD localSourceFieldMD = mItemMD.getSourceFieldMD(name);
			return new ISourceFieldMDImpl (localSourceFieldMD);
		}
		catch(CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException (e.getMessage());
		}
	}
	
	/**
	 * Gets the SodaRootQueryMD object associated with this SODA Agent
	 */
	public ISodaRootQueryMD getRootQueryMD()
		throws RemoteException
	{
		try {
			SodaRootQueryMD localSodaRootQueryMD = mItemMD.getRootQueryMD();
			return new ISodaRootQueryMDImpl (localSodaRootQueryMD);
		}
		catch(CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException (e.getMessage());
		}
	}
	
	/**
	 * Gets the SodaTypeMDs object associated with this SODA Agent
	 */
	public ISodaTypeMDs getTypeMDs()
		throws RemoteException
	{
		try {
			SodaTypeMDs localSodaTypeMDs = mItemMD.getTypeMDs();
			// As with source fields, a fresh remote wrapper is created on every call.
			return new ISodaTypeMDsImpl (localSodaTypeMDs);
		}
		catch(CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException (e.getMessage());
		}
	}

	/**
	 * Creates a new SourceFieldMD object associated with this Source Agent.
	 *
	 * @param strClientID the client ID to associate with the new SourceFieldMD
	 */
	public ISourceFieldMD createSourceFieldMD(String strClientID)
		throws RemoteException
	{
		try {
			// Creation happens in the core object; this method only wraps the result, so any rules
			// on strClientID are those of SodaAgentMD.
			return new ISourceFieldMDImpl(mItemMD.createSourceFieldMD(strClientID));
		}catch (CoreException e){
			DashboardLog.printException(e);
			throw new RemoteException (e.getMessage());
		}
	}
	
	/**
	 * Creates a new SourceTypeParameterMD object associated with this Source Agent.
	 *
	 * @param strClientID the client ID to associate with the new SourceTypeParameterMD
	 */
	public ISourceTypeParameterMD createSourceTypeParameterMD(String strClientID)
		throws RemoteException {
		try {
			// Same pattern as createSourceFieldMD, for source type parameters.
			return new ISourceTypeParameterMDImpl(mItemMD.createSourceTypeParameterMD(strClientID));
		}catch (CoreException e){
			DashboardLog.printException(e);
			throw new RemoteException (e.getMessage());
		}
	}
	
	/**
	 * Gets all of the source type parameters associated with the SodaAgent
	 * @return ISourceTypeParameterMDs collection of parameters
	 */
	public ISourceTypeParameterMDs getSourceTypeParameterMDs() throws RemoteException
	{
		try {
			return new ISourceTypeParameterMDsImpl (mItemMD.getSourceTypeParameterMDs());
		}catch(CoreException e){
			DashboardLog.printException(e);
			throw new RemoteException (e.getMessage());
		}
	}

	/**
	 * Gets the Source Type for the Soda Agent
	 * @return String value of the Source Type
	 */
	public String getType()
		throws RemoteException
	{
		try{
			return mItemMD.getType();
		}catch(CoreException e){
			DashboardLog.printException(e);
			throw new RemoteException (e.getMessage());
		}

	}
	
	/**
	 * Gets the Host Name for the Soda Agent.
	 * @return String value of the Host Name
	 */
	public String getHostName()
		throws RemoteException
	{
		try{
			return mItemMD.getHostName();
		}catch(CoreException e){
			DashboardLog.printException(e);
			throw new RemoteException (e.getMessage());
		}
	}
	
	/**
	 * 
	 * Set Host Name for the Soda Agent.
	 */
	public void setHostName (String hostName) throws RemoteException {
		try{
			mItemMD.setHostName (hostName);
		}catch(CoreException e){
			DashboardLog.printException(e);
			throw new RemoteException (e.getMessage());
		}
	}
	
	/**
	 * Gets the Domain Name for the Soda Agent.
	 * @return String value of the Domain Name
	 */
	public String getDomainName()
		throws RemoteException
	{		
		try{
			return mItemMD.getDomainName();
		}catch(CoreException e){
			DashboardLog.printException(e);
			throw new RemoteException (e.getMessage());
		}
	}


	/**
	 * Sets the Domain Name for the Soda Agent.
	 * @param String Domain Name to set
	 */
	public void setDomainName(String domainName)
		throws RemoteException
	{
		try{
			mItemMD.setDomainName(domainName);
		}catch(CoreException e){
			DashboardLog.printException(e);
			throw new RemoteException (e.getMessage());
	  }
		
	}

	/**
	 * Creates or updates a Source Agent based on the current property settings
	 * of the interface.
	 */
	public void save()
		throws RemoteException
	{
		try{
			// Whether this creates or updates the agent is decided by the core object.
			mItemMD.save();
		}catch(CoreException e){
			DashboardLog.printException(e);
			throw new RemoteException (e.getMessage());
		}		
	}

	/**
	 * Deletes a Source Agent based on the current property settings
	 * of the interface.
	 */
	public void delete()
		throws RemoteException{
			try{
				// The wrapper stays exported after the delete; later calls still reach mItemMD.
				mItemMD.delete();
			}catch(CoreException e){
				DashboardLog.printException(e);
				throw new RemoteException (e.getMessage());
			}		
	}
	

	/**
	 * Creates a new SodaRootQueryMD object associated with this Source Agent.
	 */
	public ISodaRootQueryMD createRootQueryMD()
		throws RemoteException
	{
		try{
			// Takes no client ID, unlike the other create methods.
			return new ISodaRootQueryMDImpl(mItemMD.createRootQueryMD());
		}catch(CoreException e){
			DashboardLog.printException(e);
			throw new RemoteException (e.getMessage());
		}		
	}

	/**
	 * Creates a new SodaTypeMD object associated with this Source Agent.
	 *
	 * @param strClientID the client ID to associate with the new SodaTypeMD
	 */
	public ISodaTypeMD createSodaTypeMD(String strClientID)
		throws RemoteException
	{
		try {
			return new ISodaTypeMDImpl(mItemMD.createSodaTypeMD(strClientID));
		}catch(CoreException e) {
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	
	}

	
	/**
	 * Deletes all source fields associated with this particular Soda Agent
	 */
	public void deleteSourceFields()
		throws RemoteException
	{
		try {
			// Clears only source fields; parameters are cleared separately by deleteParameters.
			mItemMD.deleteSourceFields();
		}catch(CoreException e){
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}
		
	/**
	 * Deletes all Parameters associated with this particular Soda Agent
	 */
	public void deleteParameters()
		throws RemoteException
	{
		try {
			mItemMD.deleteParameters();
		}catch (CoreException e){
			DashboardLog.printException(e);
			throw new RemoteException(e.getMessage());
		}
	}
	
	/**
	 * Sets the Agent type
	 */
	public void setType(String type)
		throws RemoteException
	{
		try {
			mItemMD.setType(type);
		}catch (CoreException ce){
			DashboardLog.printException(ce);
			throw new RemoteException(ce.getMessage());
		}
	}
}

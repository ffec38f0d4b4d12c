package com.bravoria.dashboard.framework;

import com.bravoria.dashboard.clientinterfaces.rmi.IAgentTypeMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IApplication;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionTypeMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectionTypeParameterMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.ICollectorHostMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IMappingTypeMDs;
import com.bravoria.dashboard.clientinterfaces.rmi.IScheduleMD;
import com.bravoria.dashboard.clientinterfaces.rmi.ITransformationMDs;
import com.bravoria.dashboard.jaf.DocumentData;
import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.OptionPaneEx;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.awt.Image;
import java.net.URL;
import java.util.Random;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * A data object for Collectin Types.  This class provides get/set access to all of the properties
 * of a collection template.  It contains a wrapper for the ICollectionTypeMD object, which it will
 * use to access the actual object.
 */
public class CollectionTypeMDDataObj extends DocumentData{
	
    /**
    	The ICollectionTypeMD object which this class represents.
     */
    public ICollectionTypeMD mObj = null;
    public IApplication mApp = null;
    String mszActualName = null;

    /**
        Properties specific to our class
     */
    public static final String STATE_NAME											= "CollectionTypeName";
    public static final String STATE_HOST_NAME									= "CollectionTypeHostName";
    public static final String STATE_AGENT_TYPE									= "CollectionTypeAgentType";
    public static final String STATE_IS_ENABLED                    = "CollectionTypeEnabled";
    public static final String STATE_HOST_STATUS = "HostStatus";
    public static final String STATE_HOST_STATUS_ICON = "HostNameAndStatus";
    public static final String STATE_LAST_RUN_YEAR = "LastRunYear";
    public static final String STATE_LAST_RUN_MONTH = "LastRunMonth";
    public static final String STATE_LAST_RUN_DAY = "LastRunDay";
    public static final String STATE_LAST_RUN_TIMESTAMP = "LastRunTimeStamp";
    public static final String STATE_MAPPING_TYPE								= "MappingType";
    public static final String STATE_TRANSFORMATION							= "Transformation";
    public static final String STATE_STARTUP_COMMANDS			= "StatrupCommands";
    public static final String STATE_SHUTDOWN_COMMANDS				= "ShutdownCommands";
    public static final String STATE_PARAMETERS										= "Parameters";
    public static final String STATE_SCHEDULE                              = "Schedule";
    public static final String STATE_MAPPING_TYPES										= "MappingTypes";
    public static final String STATE_AGENT_TYPES										= "AgentTypes";
    public static final String STATE_TRANSFORMATION_TYPES										= "TransformationTypes";
    public static final String STATE_COLLECTOR_HOSTS										= "collectorHosts";
    public static final String STATE_LEAF_ICON															= "LeafIcon";
    public static final String STATE_DEFAULT_ICON												= "DefaultIcon";
    public static final String STATE_CONNECTED_ICON  = "ConnectedIcon";
    public static final String STATE_NOT_CONNECTED_ICON  = "NotConnectedIcon";
    public static final String STATE_UNKNOWN_ICON = "UnknownConnectedIcon";
    public static final String STATE_PROJECT_NAME					= "ProjectName";
    public static final String STATE_PROJECT_NAMES                = "ProjectNames";


    /**
     * Wraps an existing server object. Properties are read from it lazily on first access.
     */
    public CollectionTypeMDDataObj( ICollectionTypeMD obj ) {
	    mObj = obj;
	    mApp = DashboardDocument.getServerApplicationObject();
    }

    /**
     * names and values are parallel arrays, and values[i] is stored under names[i]. The result is
     * neither new nor dirty and has no server object, so server-backed properties are loaded by
     * the cached name on first access.
     */
    public CollectionTypeMDDataObj( String [] names, Object [] values ) {
	    for( int i = 0; i < names.length; i++ ){
        this.setPropertyEx(names[i], values[i]);
       }
      mApp = DashboardDocument.getServerApplicationObject();
      setAsNew(false);
      setDirty(false);
    }

    /**
     * Create a new template MD document.
     */
    public CollectionTypeMDDataObj() {
      // A new template has no server object and starts dirty, so save creates it on the server.
      mObj = null;
      mApp = DashboardDocument.getServerApplicationObject();
      setAsNew(true);
      setDirty(true);
    }
    
    /**
     * Only these properties are listed. Others, such as host name or schedule, are still available
     * through getProperty.
     */
    public String[]  getPropertyNames() {
      String[] retArray = {STATE_NAME, STATE_MAPPING_TYPES, STATE_AGENT_TYPES, STATE_TRANSFORMATION_TYPES, STATE_COLLECTOR_HOSTS, STATE_LEAF_ICON, STATE_DEFAULT_ICON, STATE_PROJECT_NAME};
      return retArray;
    }

    /**
     * The result is the localized default-name prefix plus a non-negative random number, for
     * example prefix + "12345". It is not checked against existing names.
     */
    public String createDefaultName(){
			Random random = new Random();
			int i = random.nextInt();
			if(i<0) i = i*-1;
			ResourceBundle resBundle = FrameBase.getMainFrame().getResourceBundle();
			String defaultName =  ResourceLoaderHelper.getMessage(resBundle, "IDS_COLLECTION_TEMPLATE_DEFAULT_NAME") +String.valueOf(i);
			return defaultName;
    }

    /**
    	Gets the value of the property specified by 'name'.  A value already held by the base class
    	is returned directly; otherwise the value is fetched from the collection type object or the
    	server application, cached and returned.
     */
    public Object getProperty(String name) {
	    // Values already stored in the base class win. Every branch below caches its result
	    // through setPropertyEx, so each property is fetched or built only once and later calls
	    // return the cached value.
	    Object value = super.getProperty( name );

	    /* if there was a value for this property, then we'll go ahead and
	       return it */
	    if( value != null ) {
	      return value;
	    }
      try{
		    if( name.equals( CollectionTypeMDDataObj.STATE_NAME ) ) {
			    /* an object that was saved before but isn't loaded yet is fetched from the server */
		    	if( isNew() == false && mObj == null ){
		    		// The name is read from the base class cache (for
		    		// example, as set by the names/values constructor) rather than from the server
		    		// object.
		    		mObj = mApp.getCollectionTypeMD((String)super.getProperty(STATE_NAME));
		    	}
			    String name_value = null;
			    if( mObj != null )
				    name_value = mObj.getName();
			    if( name_value == null || name_value.length() == 0 ) {
			    	// A missing or empty name is replaced by a generated default. Because it is
			    	// cached below, the same default is returned on every later call.
			    	name_value =createDefaultName();
			    }
			    // cache the name
			    this.setPropertyEx( CollectionTypeMDDataObj.STATE_NAME, (Object)name_value );
			    /* return the name string */
			    return name_value;
		    }
		    else if( name.equals( CollectionTypeMDDataObj.STATE_HOST_NAME ) ) {
			    /* an object that was saved before but isn't loaded yet is fetched from the server */
			    String host_name = null;
		    	// Same lazy-load rule as for the name: only an object that is not new and has no
		    	// wrapped server object is looked up, by its cached name.
		    	if( isNew() == false && mObj == null )
		    		mObj = mApp.getCollectionTypeMD((String)this.getProperty(STATE_NAME));
			    if( mObj != null )
				    host_name = mObj.getHostName();
			    	if( host_name == null )
			    		host_name = new String( "" );
			    this.setPropertyEx(CollectionTypeMDDataObj. STATE_HOST_NAME, (Object)host_name );
			    /* return the host name string */
			    return host_name;
		    }
		    else if( name.equals( CollectionTypeMDDataObj.STATE_AGENT_TYPE ) ) {
			    /* an object that was saved before but isn't loaded yet is fetched from the server */
			    String agent_type = null;
		    	if( isNew() == false && mObj == null )
		    		mObj = mApp.getCollectionTypeMD((String)this.getProperty(STATE_NAME));
			    if( mObj != null )
				    agent_type = mObj.getAgentType();
			    	if( agent_type == null )
			    		agent_type = new String( "" );
			    this.setPropertyEx(CollectionTypeMDDataObj. STATE_AGENT_TYPE, (Object)agent_type );
			    /* return the agent type string */
			    return agent_type;
		    }
		    else if(name.equals(CollectionTypeMDDataObj.STATE_HOST_STATUS_ICON)) {

        // The unknown-status icon is the fallback. If STATE_HOST_STATUS is absent, or is not a
        // Boolean, the exception is swallowed and this icon is kept.
        ImageIcon returnObj =  (ImageIcon) this.getProperty(STATE_UNKNOWN_ICON);
         try{
           if(((Boolean) this.getProperty(STATE_HOST_STATUS)).booleanValue()){
             returnObj = (ImageIcon) this.getProperty(STATE_CONNECTED_ICON);
           }else{
              returnObj = (ImageIcon) this.getProperty(STATE_NOT_CONNECTED_ICON);
           }
		    }catch(java.lang.Exception e){

         }
        // Once cached, this icon is returned as-is by later calls, even if STATE_HOST_STATUS
        // changes afterwards.
        this.setPropertyEx(STATE_HOST_STATUS_ICON, returnObj );

			    return returnObj;
        }
		    else if( name.equals( CollectionTypeMDDataObj.STATE_IS_ENABLED ) ) {
			    /* an object that was saved before but isn't loaded yet is fetched from the server */
		    	if( isNew() == false && mObj == null )
		    		mObj = mApp.getCollectionTypeMD((String)this.getProperty(STATE_NAME));
			    // Without a server object the flag stays null and the check below makes it TRUE,
			    // so a new template is enabled by default.
			    Boolean enabled_value = null;
			    if( mObj != null )
				    enabled_value = new Boolean(mObj.IsEnabled());
				    if( enabled_value == null )
				    	enabled_value = Boolean.TRUE;
			    this.setPropertyEx(CollectionTypeMDDataObj. STATE_IS_ENABLED, enabled_value);
			    /* return the enabled flag */
			    return enabled_value;
		    }
		    else if( name.equals( CollectionTypeMDDataObj.STATE_LAST_RUN_YEAR ) ){
			    /* an object that was saved before but isn't loaded yet is fetched from the server */
		    	if( isNew() == false && mObj == null )
		    		mObj = mApp.getCollectionTypeMD((String)this.getProperty(STATE_NAME));
			    // The last-run fields are kept as strings, with null or empty mapped to "", so
			    // callers never see null for them.
			    String year_value = null;
			    if( mObj != null )
				    year_value = mObj.getLastRunYear();
			    if( year_value == null || year_value.length() == 0 )
				    year_value = new String( "" );
			    this.setPropertyEx(CollectionTypeMDDataObj.STATE_LAST_RUN_YEAR, (Object)year_value);
			    /* return the year string */
			    return year_value;
		    }
		    else if( name.equals( CollectionTypeMDDataObj.STATE_LAST_RUN_MONTH ) ){
			    /* an object that was saved before but isn't loaded yet is fetched from the server */
		    	if( isNew() == false && mObj == null )
		    		mObj = mApp.getCollectionTypeMD((String)this.getProperty(STATE_NAME));
			    String month_value = null;
			    if( mObj != null )
				    month_value = mObj.getLastRunMonth();
			    if( month_value == null || month_value.length() == 0 )
				    month_value = new String( "" );
			    this.setPropertyEx(CollectionTypeMDDataObj.STATE_LAST_RUN_MONTH, (Object)month_value);
			    /* return the month string */
			    return month_value;
		    }
		    else if( name.equals( CollectionTypeMDDataObj.STATE_LAST_RUN_DAY ) ){
			    /* an object that was saved before but isn't loaded yet is fetched from the server */
		    	if( isNew() == false && mObj == null )
		    		mObj = mApp.getCollectionTypeMD((String)this.getProperty(STATE_NAME));
			    String day_value = null;
			    if( mObj != null )
				    day_value = mObj.getLastRunDay();
			    if( day_value == null || day_value.length() == 0 )
				    day_value = new String( "" );
			    this.setPropertyEx(CollectionTypeMDDataObj.STATE_LAST_RUN_DAY, (Object)day_value);
			    /* return the day string */
			    return day_value;
		    }
		    else if( name.equals( CollectionTypeMDDataObj.STATE_LAST_RUN_TIMESTAMP ) ){
			    /* an object that was saved before but isn't loaded yet is fetched from the server */
		    	if( isNew() == false && mObj == null )
		    		mObj = mApp.getCollectionTypeMD((String)this.getProperty(STATE_NAME));
			    String timestamp_value = null;
			    if( mObj != null )
				    timestamp_value = mObj.getLastRunTimeStamp();
			    if( timestamp_value == null || timestamp_value.length() == 0 )
				    timestamp_value = new String( "" );
			    this.setPropertyEx(CollectionTypeMDDataObj.STATE_LAST_RUN_TIMESTAMP, (Object)timestamp_value);
			    /* return the timestamp string */
			    return timestamp_value;
		    }
		    else if( name.equals( CollectionTypeMDDataObj.STATE_MAPPING_TYPE) ) {
			    /* an object that was saved before but isn't loaded yet is fetched from the server */
		    	if( isNew() == false && mObj == null )
		    		mObj = mApp.getCollectionTypeMD((String)this.getProperty(STATE_NAME));
			    // Mapping type and transformation default to "". The save method treats an empty
			    // string as "not chosen".
			    String mapping_type= null;
			    if( mObj != null )
				    mapping_type= mObj.getMappingTypeMDName();
			    	if( mapping_type== null || mapping_type.length() == 0 )
				    mapping_type= new String( "" );
			    this.setPropertyEx( STATE_MAPPING_TYPE, (Object)mapping_type );
			    /* return the mapping type string */
			    return mapping_type;
		    }
		    else if( name.equals( CollectionTypeMDDataObj.STATE_TRANSFORMATION) ) {
			    /* an object that was saved before but isn't loaded yet is fetched from the server */
		    	if( isNew() == false && mObj == null )
		    		mObj = mApp.getCollectionTypeMD((String)this.getProperty(STATE_NAME));
			    String transformation= null;
			    if( mObj != null )
				    transformation= mObj.getTransformationMDName();
			    	if( transformation== null || transformation.length() == 0 )
				    transformation= new String( "" );
			    this.setPropertyEx( STATE_TRANSFORMATION, (Object)transformation );
			    /* return the transformation string */
			    return transformation;
		    }
		    else if(  name.equals( CollectionTypeMDDataObj.STATE_STARTUP_COMMANDS) ) {
			    /* an object that was saved before but isn't loaded yet is fetched from the server */
		    	if( isNew() == false && mObj == null )
		    		mObj = mApp.getCollectionTypeMD((String)this.getProperty(STATE_NAME));
			    String startup_commands= null;
			    if( mObj != null )
				    startup_commands= mObj.getStartupCommand();
			    	if( startup_commands== null || startup_commands.length() == 0 )
			    		  startup_commands= new String( "" );
			    this.setPropertyEx(STATE_STARTUP_COMMANDS, (Object)startup_commands );
			    /* return the startup command string */
			    return startup_commands;
		    }
		    else if( name.equals( CollectionTypeMDDataObj.STATE_SHUTDOWN_COMMANDS ) ) {
			    /* an object that was saved before but isn't loaded yet is fetched from the server */
		    	if( isNew() == false && mObj == null )
		    		mObj = mApp.getCollectionTypeMD((String)this.getProperty(STATE_NAME));
			    String shutdown_commands= null;
			    if( mObj != null )
				    shutdown_commands= mObj.getShutdownCommand();
			    	if( shutdown_commands== null || shutdown_commands.length() == 0 )
			    		shutdown_commands= new String( "" );
			    this.setPropertyEx(STATE_SHUTDOWN_COMMANDS, (Object)shutdown_commands );
			    /* return the shutdown command string */
			    return shutdown_commands;
		    }
		    else if( (name.equals(STATE_LEAF_ICON) || name.equals(STATE_DEFAULT_ICON)) ) {
			    /* convert the default icon file name to an icon */
          ResourceBundle resBundle = FrameBase.getMainFrame() .getResourceBundle();
          URL url = null;
          Image image = ResourceLoaderHelper.getImageFromJar(ResourceLoaderHelper.getMessage(resBundle, "IDS_COLLECTION_TEMPLATE_ICON_FILE_NAME"));
          ImageIcon defaultIcon = new ImageIcon(image);
          // The leaf and default icons are the same image. Asking for either one caches both, so
          // the image is loaded once.
          this.setPropertyEx(STATE_LEAF_ICON, (Object)defaultIcon );
          this.setPropertyEx(STATE_DEFAULT_ICON, (Object)defaultIcon);
          return defaultIcon;
      }
		else if( name.equals( CollectionTypeMDDataObj.STATE_CONNECTED_ICON ) ){
		    // convert the running icon file name to an icon
            ResourceBundle resBundle = FrameBase.getMainFrame() .getResourceBundle();
            URL url = null;
            Image image = ResourceLoaderHelper.getImageFromJar(ResourceLoaderHelper.getMessage(resBundle, "IDS_COLLECTOR_RUNNING_ICON"));
            ImageIcon connectedIcon = new ImageIcon(image );
			    this.setPropertyEx(STATE_CONNECTED_ICON, (Object)connectedIcon);

			    return connectedIcon;
		    }
		else if( name.equals( CollectionTypeMDDataObj.STATE_NOT_CONNECTED_ICON ) ){
            ResourceBundle resBundle = FrameBase.getMainFrame() .getResourceBundle();
            URL url = null;
            Image image = ResourceLoaderHelper.getImageFromJar(ResourceLoaderHelper.getMessage(resBundle, "IDS_COLLECTOR_NOT_RUNNING_ICON"));
            ImageIcon connectedIcon = new ImageIcon(image );
			    this.setPropertyEx(STATE_NOT_CONNECTED_ICON, (Object)connectedIcon);

			    return connectedIcon;
		    }
		else if( name.equals( CollectionTypeMDDataObj.STATE_UNKNOWN_ICON ) ){
            ResourceBundle resBundle = FrameBase.getMainFrame() .getResourceBundle();
            URL url = null;
            Image image = ResourceLoaderHelper.getImageFromJar(ResourceLoaderHelper.getMessage(resBundle, "IDS_COLLECTOR_UNKNOWN_ICON"));
            ImageIcon connectedIcon = new ImageIcon(image );
			    this.setPropertyEx(STATE_UNKNOWN_ICON, (Object)connectedIcon );

			    return connectedIcon;
		    }

		    else if( name == CollectionTypeMDDataObj.STATE_PARAMETERS) {
	        // Unlike the scalar branches, this one stores a collection. An empty one is
	        // stored when there is no server object or the fetch returns none; a failed fetch
	        // stores nothing. The final super.getProperty call returns that stored object.
	        if( isNew() == false && mObj == null ){
	    		mObj = mApp.getCollectionTypeMD((String)this.getProperty(STATE_NAME));
	    	}
	        if( mObj != null ) {
		        ICollectionTypeParameterMDs parameter_obj_coll = null;
		        try {
			        parameter_obj_coll = mObj.getCollectionTypeParameterMDs();
		        }catch(Exception e){
			        throw e;
		        }
		          if( parameter_obj_coll == null ){
		          	CollectionTypeParameterMDDataCollObj temp = new CollectionTypeParameterMDDataCollObj( );
		          	this.setPropertyEx( STATE_PARAMETERS, temp);
		          } else {
		        	 CollectionTypeParameterMDDataCollObj temp = new CollectionTypeParameterMDDataCollObj( parameter_obj_coll );
		        	 this.setPropertyEx ( STATE_PARAMETERS, temp);
		          }
	        } else{
	      	   CollectionTypeParameterMDDataCollObj temp = new CollectionTypeParameterMDDataCollObj();
	      	   this.setPropertyEx(STATE_PARAMETERS, temp);
	          }

	          return super.getProperty(name);

	    }
		    else if( name == CollectionTypeMDDataObj.STATE_SCHEDULE	 ) {
	        // Always stores a schedule object, which is empty when none can be read, so save can
	        // test isDirty on it without a null check.
	        if( isNew() == false && mObj == null ){
	    		mObj = mApp.getCollectionTypeMD((String)this.getProperty(STATE_NAME));
	    	}
	        if( mObj != null ) {
		        IScheduleMD schd = null;
		        try {
			        schd = mObj.getScheduleMD();
		        }catch(Exception e){
		        }
		          if( schd == null ){
		          	CollectionScheduleMDDataObj temp = new CollectionScheduleMDDataObj( );
		          	this.setPropertyEx( STATE_SCHEDULE, temp);
		          } else {
		        	 CollectionScheduleMDDataObj temp = new CollectionScheduleMDDataObj( schd );
		        	 this.setPropertyEx ( STATE_SCHEDULE, temp);
		          }
	        } else{
				CollectionScheduleMDDataObj temp = new CollectionScheduleMDDataObj();
	      	   this.setPropertyEx( STATE_SCHEDULE, temp);
	          }

	          return super.getProperty(name);

	    }

		    else if( name == CollectionTypeMDDataObj.STATE_MAPPING_TYPES ) {
	          // The Vector holds names in the order the server collection returns them. Without an
	          // application object an empty Vector is cached instead.
	          if( mApp != null ) {
		          IMappingTypeMDs mobjs = mApp.getMappingTypeMDs();
		          Vector names = new Vector();
		          for( int i = 0; i < mobjs.getSize(); i++ ) {
			          names.addElement( mobjs.getItem(i).getName());
		          }
				  this.setPropertyEx(STATE_MAPPING_TYPES, (Object)names );
	          } else {
				  this.setPropertyEx(STATE_MAPPING_TYPES, new Vector());
	          }
            return super.getProperty(name);
	        }
		    else if( name == CollectionTypeMDDataObj.STATE_AGENT_TYPES ) {
	          if( mApp != null ) {
		          IAgentTypeMDs mobjs = mApp.getAgentTypeMDs();
		          Vector names = new Vector();
		          for( int i = 0; i < mobjs.getSize(); i++ ) {
			          names.addElement( mobjs.getItem(i).getName());
		          }
				  this.setPropertyEx(STATE_AGENT_TYPES, (Object)names );
	          } else {
				  this.setPropertyEx(STATE_AGENT_TYPES, new Vector());
	          }
            return super.getProperty(name);
	        }
		    else if( name == CollectionTypeMDDataObj.STATE_TRANSFORMATION_TYPES ) {
	          if( mApp != null ) {
		          ITransformationMDs mobjs = mApp.getTransformationMDs();
		          Vector names = new Vector();
		          for( int i = 0; i < mobjs.getSize(); i++ ) {
			          names.addElement( mobjs.getItem(i).getName());
		          }
				  this.setPropertyEx(STATE_TRANSFORMATION_TYPES, (Object)names );
	          } else {
				  this.setPropertyEx(STATE_TRANSFORMATION_TYPES, new Vector());
		  	   }
              return super.getProperty(name);
	        }
		    else if( name == STATE_COLLECTOR_HOSTS ) {
	          if( mApp != null ) {
		          ICollectorHostMDs mobjs = mApp.getCollectorHostMDs();
		          Vector names = new Vector();
		          for( int i = 0; i < mobjs.getSize(); i++ ) {
			          names.addElement( mobjs.getItem(i).getName());
		          }
				  this.setPropertyEx(STATE_COLLECTOR_HOSTS, (Object)names );
	          } else {
				  this.setPropertyEx(STATE_COLLECTOR_HOSTS, new Vector());
		  	   }
              return super.getProperty(name);
	        }
		    else if( name.equals( CollectionTypeMDDataObj.STATE_PROJECT_NAME ) ){
			    /* an object that was saved before but isn't loaded yet is fetched from the server */
		    	if( isNew() == false && mObj == null )
		    		mObj = mApp.getCollectionTypeMD((String)this.getProperty(STATE_NAME));
			    String projectName = null;
			    if( mObj != null )
				    projectName = mObj.getProjectName();
			    if( projectName == null || projectName.length() == 0 )
				    projectName = new String( "" );
			    this.setPropertyEx(CollectionTypeMDDataObj.STATE_PROJECT_NAME, (Object)projectName);
			    /* return the project name string */
			    return projectName;
	        } else{
	        // Unrecognised property names return null and are not cached, so each request for them
	        // repeats this lookup.
	        return null;
        }
      }catch(Exception e){
      	// Any failure in the lookups above is printed and turns into a null return. Callers that
      	// cast or dereference the result must allow for null.
      	System.out.println("Exception in CollectionType::getProperty: " + e);
      	return null;
      }
    }

    public boolean save(Object app) {
      try{
        ResourceBundle resBundle = FrameBase.getMainFrame().getResourceBundle();
        // The name is trimmed before validation and is also stored trimmed on the server object,
        // so " a " is saved as "a".
        String name = ((String) getProperty(STATE_NAME)).trim();
        if((name == null) || (name.length() == 0)){
			 OptionPaneEx.showMessageDialog(ResourceLoaderHelper.getMessage(resBundle, "IDS_NO_NAME_SPECIFIED"),ResourceLoaderHelper.getMessage(resBundle, "IDS_NO_NAME_SPECIFIED_TITLE") , JOptionPane.WARNING_MESSAGE);
			  return false;
        }
      String mapping =((String) getProperty(CollectionTypeMDDataObj.STATE_MAPPING_TYPE));
      String transform = ((String) getProperty(CollectionTypeMDDataObj.STATE_TRANSFORMATION));
      String agent =  ((String) getProperty(CollectionTypeMDDataObj.STATE_AGENT_TYPE));
      String hostName =  ((String) getProperty(CollectionTypeMDDataObj.STATE_HOST_NAME));
        //check if the host name has been set
     if(hostName.trim().length()==0){
       OptionPaneEx.showMessageDialog(ResourceLoaderHelper.getMessage(resBundle, "IDS_COLLECTION_HOSTNAME_ERROR"), ResourceLoaderHelper.getMessage(resBundle, "IDS_SCHEDULED_TASK_ERROR"), JOptionPane.WARNING_MESSAGE);
       return false;
     }

      // At least one of mapping type, transformation or agent type must be set. A blank value in
      // all three is rejected before anything is written.
      if(mapping.trim().length() ==0 && transform.trim().length()==0 && agent.trim().length()==0){
           OptionPaneEx.showMessageDialog(ResourceLoaderHelper.getMessage(resBundle, "IDS_COLLECTION_TYPE_ERROR"), ResourceLoaderHelper.getMessage(resBundle, "IDS_SCHEDULED_TASK_ERROR"), JOptionPane.WARNING_MESSAGE);
           return false;
      }
    	// A new template is created on the server under its name. An existing one that has not
    	// been loaded yet is fetched by that name.
    	if(mObj == null){
    		if( this.isNew()){
    			mObj = mApp.createCollectionTypeMD(name);
    		}else{
    			mObj = mApp.getCollectionTypeMD(name);
    		}
    	}
    	//save schedule information
			CollectionScheduleMDDataObj schdDataObj = (CollectionScheduleMDDataObj) this.getProperty(CollectionTypeMDDataObj.STATE_SCHEDULE);
			// The schedule is written only when edited. A fresh schedule is created on the server
			// object each time it is saved.
			if ( schdDataObj.isDirty()){
				IScheduleMD schdObj = mObj.createSchedule();
				if(!schdDataObj.saveCollectionSchedule(schdObj))
					return false;
			}
      // save parameters
	 		CollectionTypeParameterMDDataCollObj ptDataObjColl = (CollectionTypeParameterMDDataCollObj) this.getProperty(CollectionTypeMDDataObj.STATE_PARAMETERS);
			// Parameters are replaced wholesale: all existing ones are deleted first, then the
			// collection writes its current set. A failure part-way returns false after the
			// delete.
			if( ptDataObjColl.isDirty() ){
					// delete all old parameters
					mObj.deleteParameters();
					// save the dirty ones
					if (!ptDataObjColl.saveCollectionParameters(mObj))
						return false;
			}

        // save the individual parameters

        String agentType = new String();
        String MappingName = (String) getProperty(CollectionTypeMDDataObj.STATE_MAPPING_TYPE);

        // A mapping type takes precedence over a transformation. Its agent type is derived from
        // the mapping's source type, and the derived value overwrites any agent type the user set.
        if (MappingName.length() > 0 ) {
          String source_name = mApp.getMappingTypeMD(MappingName).getSourceType();
          agentType = mApp.getSourceTypeMD(source_name).getType();
          setProperty(CollectionTypeMDDataObj.STATE_AGENT_TYPE, agentType);
          mObj.setMappingTypeMDName(MappingName);
          // if we have a transformation, set the agent type to transformation
        } else if (((String) getProperty(CollectionTypeMDDataObj.STATE_TRANSFORMATION)).length() > 0 ) {
          // With no mapping type but a transformation, the agent type is forced to the
          // transformation agent.
          agentType = "TransformationAgent";
          setProperty(CollectionTypeMDDataObj.STATE_AGENT_TYPE, "TransformationAgent");
          mObj.setTransformationMDName(((String) getProperty(CollectionTypeMDDataObj.STATE_TRANSFORMATION)));
        }

	      // All properties are copied to the server object before the single save call below. A
	      // failure in any getter jumps to the catch block without saving.
	      mObj.setName(name);
	      mObj.setHostName((String) getProperty(CollectionTypeMDDataObj.STATE_HOST_NAME));
	      mObj.setAgentType((String) getProperty(CollectionTypeMDDataObj.STATE_AGENT_TYPE));
	      Boolean bEnabled = (Boolean) getProperty(CollectionTypeMDDataObj.STATE_IS_ENABLED);
	      mObj.setIsEnabled(bEnabled.booleanValue());
				mObj.setStartupCommand((String) getProperty(CollectionTypeMDDataObj.STATE_STARTUP_COMMANDS));
	      mObj.setShutdownCommand((String) getProperty(CollectionTypeMDDataObj.STATE_SHUTDOWN_COMMANDS));
          mObj.setProjectName((String) getProperty(CollectionTypeMDDataObj.STATE_PROJECT_NAME));

	      // save the object
	      mObj.save();
	      // clear the dirty flag
	      this.setDirty( false );
	      this.setAsNew( false );
				try{
           // The schedule refresh happens only after the template has been stored. Its failure is
           // ignored and does not undo a successful save.
           mApp.getProxy().refreshSchedule((String) getProperty(CollectionTypeMDDataObj.STATE_HOST_NAME));
        }catch(Exception cex){
        }
		    return true;

      }catch(Exception e){
      	// Any exception during save is shown to the user and reported as failure.
      	OptionPaneEx.showMessageDialog("Exception caught saving CollectionType: " + e);
      	return false;
      }
    }
  public boolean delete(){
    try{
      // The server object is re-fetched by name rather than reusing the wrapped one, so deletion
      // acts on the currently stored template.
      IApplication mApp = DashboardDocument.getServerApplicationObject();
      mObj = mApp.getCollectionTypeMD((String) getProperty(STATE_NAME));
      // The host name is read before deletion because the object is discarded afterwards, and the
      // host's schedule still has to be refreshed.
      String hostName = mObj.getHostName();
      mObj.delete();
      mObj =null;
      try{
        // The refresh is best-effort: the template is already deleted, so a refresh failure still
        // returns true.
        mApp.getProxy().refreshSchedule(hostName);
      }catch(Exception cex){
      }
      return true;
    }catch(Exception e){
      // Any failure while fetching or deleting is reported through the shared delete-error
      // display, and the method returns false.
      FrameworkUtilities.displayDeleteError(e.getMessage());
      return false;
    }
  }

    /**
     * Generate a string representation for this object.
     *
     * @return A string which contains this object's collection type name.
     */
    public String toString() {
	    // If no name is cached yet, this may fetch it from the server or generate and cache a
	    // default name.
	    return((String)this.getProperty(STATE_NAME));
    }
}

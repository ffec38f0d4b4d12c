/*
 * Holds one analyzer query that belongs to a metric display. It is made of three parts: a
 * CQQueryDef that does the querying, a Vector of AnalyzerQueryFieldMD wrappers kept in the same
 * order as that definition's fields, and a filter-node wrapper built on first use from the
 * definition's root filter. load reads the ID, the owning display ID and two flag strings from a
 * stream, fetches the definition from the personal Dashboard/Analyzer folder and wraps its fields.
 * save writes the display ID and flags and saves the definition under folder/ID. Either load or
 * createQuery must set mCQQueryDef before fields, filters or getPrimaryTableName are used, because
 * they all go through it.
 */
package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.clientinterfaces.rmi.util.SerializedResultSet;
import com.bravoria.dashboard.dataaccess.CQQueryDef;
import com.bravoria.dashboard.dataaccess.CQQueryFieldDef;
import com.bravoria.dashboard.dataaccess.CQQueryFilterNode;
import com.bravoria.dashboard.utilities.CoreException;

import java.io.ObjectInputStream;
import java.util.Vector;

public class AnalyzerQueryMD extends BaseMD {
  //
  //Constants
  //
  protected static final String OBJECT_NAME = "AnalyzerQueryMD";
  //
  //Field Members
  //
  //
  protected String mszMetricDisplayID = null;		// The internal ID of the owning metric display
  /**
   * Together with mbIsTrend this decides whether execute adds a temporary filter on the latest
   * collection date, which it does only when both flags are false.
   */
  protected boolean mbIsAdditive = false;			// true if this query will be an additive one.
  protected boolean mbIsTrend = false;			// true if this query will be an trend one.
  
  protected String mszFolderName = null;			// the folder name of query
  protected String mszPrimaryTableName = null;		// the primary table name of this query

  protected CQQueryDef mCQQueryDef = null;			// the underlying query definition of this query
  
  /**
   * Kept index-aligned with the definition's fields, because deleteQueryField removes the same
   * index from both lists.
   */
  protected Vector mQueryFields = null;			// Vector to hold the AnalyzerQueryFieldMD
	
  /**
   * Null until getQueryFilter wraps the definition's root filter, or until buildQueryFilter or
   * setQueryFilter puts one here.
   */
  protected AnalyzerQueryFilterNodeMD mFilterNode = null;	// the root FilterNode of this query
  //
  //Constructor
  //
  public AnalyzerQueryMD(Application Application, java.lang.Object parent) throws CoreException {
    super(Application, parent);
	mQueryFields = new Vector();
  }
  
  public String getObjectName() {
    return AnalyzerQueryMD.OBJECT_NAME;
  }
  
  /**
   * Copies the flags, folder name, filter, field Vector and definition by reference, so both
   * objects then share and edit the same filter, fields and definition. The IDs and primary table
   * name are not copied. Reading the source's filter creates its wrapper if it had none.
   */
  public void cloneObject(AnalyzerQueryMD mdQuery) throws CoreException {
    setIsTrend(mdQuery.getIsTrend());
    setFolderName(mdQuery.getFolderName());
    setIsAdditive(mdQuery.getIsAdditive());
    setQueryFilter(mdQuery.getQueryFilter());
    setQueryFields(mdQuery.getQueryFields());
    setCQQueryDef(mdQuery.getCQQueryDef());
  }
  
  /**
   * Stores the given Vector itself, so changes made through either reference show in both. The
   * definition's fields are not touched, so the caller must keep the two lists aligned.
   */
  public void setQueryFields(Vector QueryFields) throws CoreException {
    mQueryFields = QueryFields;
  }
  
  public Vector getQueryFields() throws CoreException {
    return mQueryFields;
  }
  
  public void setCQQueryDef(CQQueryDef QueryDef) throws CoreException {
    mCQQueryDef = QueryDef;
  }
  
  public CQQueryDef getCQQueryDef() throws CoreException {
    return mCQQueryDef;
  }
  
  public void setQueryFilter(AnalyzerQueryFilterNodeMD filter) throws CoreException {
    mFilterNode = filter;
  }
  
  //
  //Operations
  //
  // load the query object and load all the sub objects
  protected void load(ObjectInputStream ois) throws CoreException {
    try {
      mszInternalID = (String) ois.readObject();
      mszMetricDisplayID = (String) ois.readObject();
	  // A flag is true only when its string parses to 1. Null or empty leaves it false, and a
	  // non-numeric string makes parseInt throw, which is rethrown as CoreException.
	  String szAdditive = (String)ois.readObject();
	  if(szAdditive!=null &&
		!szAdditive.equals("") &&
		Integer.parseInt(szAdditive)==1) {
		mbIsAdditive = true;
	  }
	  String szTrend = (String)ois.readObject();
	  if(szTrend!=null &&
		!szTrend.equals("") &&
		Integer.parseInt(szTrend)==1) {
		mbIsTrend = true;
	  }
	  // The folder is not read from the stream. It is always rebuilt as the personal folder plus
	  // /Dashboard/Analyzer, and the definition is fetched by folder/ID.
	  mszFolderName = mApplication.getDataAccess().getPersonalFolderName()+"/"+
		"Dashboard/Analyzer";
	  mCQQueryDef = mApplication.getDataAccess().getQueryDef(mszFolderName+"/"+mszInternalID);
	  loadFields();  
	  // When the query has fields, the stored additive flag is overridden: it becomes the opposite
	  // of the first field's non-additive setting. That field is looked up in the primary table by
	  // its last path segment, so OwnerRef.Amount is looked up as Amount. The flag read above
	  // therefore only counts for a query with no fields.
	  if(mQueryFields.size()>0) {
		String szFieldPath = ((AnalyzerQueryFieldMD)mQueryFields.elementAt(0)).getFieldPathName();
		mbIsAdditive = !mApplication.getFieldMD(getPrimaryTableName(), getFieldName(szFieldPath)).isNonAdditive();
	  }
	  setDirty(false);
    }
	catch(Exception e) {
      throw new CoreException(e.getMessage());
    }
  }
  
  public void save() throws CoreException {
    try {
      // A query created through the collection has no display ID yet, so it takes its parent's;
      // this requires the parent to be a MetricDisplayMD.
      if(mszMetricDisplayID==null)
        mszMetricDisplayID = ((MetricDisplayMD)mParent).getInternalID();
      java.io.ByteArrayOutputStream bMemStream = new java.io.ByteArrayOutputStream();
      java.io.ObjectOutputStream oos = new java.io.ObjectOutputStream(bMemStream);
      oos.writeObject(mszMetricDisplayID);
	  // Flags are written as "1" or "0" strings, which is the form load parses.
	  oos.writeObject(mbIsAdditive?"1":"0");
	  oos.writeObject(mbIsTrend?"1":"0");
      oos.flush();
      save(AnalyzerQueryMD.OBJECT_NAME,mszInternalID, bMemStream);
	  // The definition is saved after the record, named by the internal ID in the stored folder,
	  // which is the same path that load and delete use.
	  mCQQueryDef.setFolderName(mszFolderName);
	  mCQQueryDef.setName(mszInternalID);
	  mCQQueryDef.save();
    }
    catch(Exception e) {
      throw new CoreException(e.getMessage());
    }
  }
  
  public void delete() throws CoreException {
    // A query without an ID has nothing stored, so nothing happens. Otherwise the definition at
    // folder/ID and the stored record are both removed, and the definition reference is dropped.
    if(mszInternalID!=null) {
	  mApplication.getDataAccess().deleteQueryDef(mszFolderName+"/"+mszInternalID);
      delete(AnalyzerQueryMD.OBJECT_NAME, mszInternalID);
	  mCQQueryDef = null;
	}
  }
  
  /**
   * Adds a collectiondate condition holding the primary table's last-updated value to the root
   * filter. It returns getFieldFilterCount()-1 as the new filter's index; with two existing
   * filters that is 2. execute uses this index to remove the filter again.
   */
  protected int buildNonAdditiveFilter() throws CoreException {
	String szExpression = mApplication.getTargetTableMD(getPrimaryTableName()).getDateLastUpdated();
    AnalyzerQueryFilterNodeMD filter = getQueryFilter();
	Vector vExpressions = new Vector();
	vExpressions.addElement(szExpression);
	filter.createFieldFilter("collectiondate","collectiondate_name",1,vExpressions);
    return (filter.getFieldFilterCount()-1);
  }
  
  /**
   * Any Throwable from the run is held rather than thrown, so the temporary filter is removed
   * first; otherwise it would stay in the shared filter tree for later runs and saves. The held
   * message is then rethrown as CoreException.
   */
  public SerializedResultSet execute() throws CoreException {
	int iFilter = 0;
	String szError = null;
    if(!mbIsAdditive &&
	   !mbIsTrend) {	// need to add more filter
	  iFilter = buildNonAdditiveFilter();
    }
	SerializedResultSet result = null;
	try {
      result = mCQQueryDef.execute();
	}
	catch(Throwable t) {
		szError = t.getMessage();
	}
	if(!mbIsAdditive &&
	   !mbIsTrend) {	// remove the temporary filter again
	  getQueryFilter().deleteFieldFilter(iFilter);
    }
	if(szError!=null)
      throw new CoreException(szError);
	else
		return result;
  }
  
  public int getFieldCount() throws CoreException {
    return mQueryFields.size();
  }
  
  /**
   * Returns an existing field with the same path instead of adding a duplicate, so asking twice
   * for the primary table's Amount yields the same object.
   */
  public AnalyzerQueryFieldMD createQueryField(String szTableName, String szFieldName) throws CoreException {
	String szFieldPath = buildFieldPath(szTableName,szFieldName);
    for(int i = 0; i < mQueryFields.size(); i++){
      AnalyzerQueryFieldMD field = (AnalyzerQueryFieldMD)mQueryFields.elementAt(i);
      if(field.getFieldPathName().equals(szFieldPath)) {
        return field;
      }
    }
    // No match was found, so a new field is built on the definition and its wrapper is appended as
    // the last entry.
    CQQueryFieldDef queryFieldDef = mCQQueryDef.BuildField(szFieldPath);
    AnalyzerQueryFieldMD field = new AnalyzerQueryFieldMD(queryFieldDef, this);
    mQueryFields.addElement(field);
    return field;
  }
  
  public AnalyzerQueryFieldMD getQueryField(int index) throws CoreException {
    return (AnalyzerQueryFieldMD)mQueryFields.elementAt(index);
  }
  
  public void deleteQueryField(int index) throws CoreException {
	// Fetched first only so that a bad index throws from the Vector before the definition loses a
	// field; both lists then drop the same index.
	getQueryField(index);
    mCQQueryDef.deleteField(index);
	removeQueryField(index);
  }
  
  public AnalyzerQueryFilterNodeMD getQueryFilter() throws CoreException {
	// Wrapped on first use; from then on the same wrapper is returned until buildQueryFilter or
	// setQueryFilter replaces it.
	if(mFilterNode==null) {
      CQQueryFilterNode root = mCQQueryDef.getQueryFilter();
      mFilterNode = new AnalyzerQueryFilterNodeMD(root, this);
    }
    return mFilterNode;
  }
  
  /**
   * Replaces the definition's root filter with a new one using the given boolean operator and
   * wraps it, dropping the previous wrapper.
   */
  public AnalyzerQueryFilterNodeMD buildQueryFilter(int iBoolOp) throws CoreException {
    CQQueryFilterNode root = mCQQueryDef.buildQueryFilter(iBoolOp);
    mFilterNode = new AnalyzerQueryFilterNodeMD(root,this);
    return mFilterNode;
  }
  
  public boolean getIsAdditive() throws CoreException {
    return mbIsAdditive;
  }
  
  public void setIsAdditive(boolean value) throws CoreException {
    mbIsAdditive = value;
	setDirty(true);
  }
  
  public boolean getIsTrend() throws CoreException {
    return mbIsTrend;
  }
  
  public void setIsTrend(boolean value) throws CoreException {
    mbIsTrend = value;
	setDirty(true);
  }
  
  public String getMerticDisplayID() throws CoreException {
    return mszMetricDisplayID;
  }
  
  public void setMerticDisplayID(String ID) throws CoreException {
    mszMetricDisplayID = ID;
	setDirty(true);
  }
  
  public String getFolderName() throws CoreException {
    return mszFolderName;
  }
  
  public void setFolderName(String szFolderName) throws CoreException {
    mszFolderName = szFolderName;
	setDirty(true);
  }
  
  /**
   * Only one definition is allowed per object: a second call, or a call after load, throws
   * QUERY_EXISTS_ERROR.
   */
  public void createQuery(String szPrimaryTableName) throws CoreException {
    if(mCQQueryDef!=null)
      throw new CoreException("CoreMessages","QUERY_EXISTS_ERROR");
	mCQQueryDef = mApplication.getDataAccess().createQueryDef(szPrimaryTableName);
	mszPrimaryTableName = szPrimaryTableName;
  }
  
  /**
   * Cached after the first call; for a loaded query the value comes from the definition's primary
   * entity.
   */
  public String getPrimaryTableName() throws CoreException {
    if(mszPrimaryTableName==null)
	  mszPrimaryTableName = mCQQueryDef.GetPrimaryEntityDefName();
    return mszPrimaryTableName;
  }
  
  /**
   * A field of the primary table (names compared ignoring case) uses its bare name. A field of
   * another table is reached through the primary table's reference field to that table, so table
   * Owner with reference field OwnerRef gives OwnerRef.Name.
   */
  public String buildFieldPath(String szTableName,
							   String szFieldName) throws CoreException {
	String 	szFieldPath = null;
    if(szTableName.equalsIgnoreCase(getPrimaryTableName())) {
	  szFieldPath = szFieldName;
	}
	else {
	  String szRefFieldName = mApplication.getTargetTableMD(getPrimaryTableName()).getReferenceFieldInternalName(szTableName);
	  szFieldPath = szRefFieldName+"."+szFieldName;
	}
	return szFieldPath;
  }
  
  /**
   * The part before the last dot is resolved as a reference field of the primary table to its
   * target table, and a path without a dot belongs to the primary table. For A.B.Name the whole
   * prefix A.B is looked up as one field name.
   */
  public String getTableName(String field) throws CoreException {
	int position = field.lastIndexOf(".");
	if(position==-1) {
	  return getPrimaryTableName();
	}
	String prefix = field.substring(0,position);
    return mApplication.getTargetTableMD(getPrimaryTableName()).getFieldMD(prefix).getTargetTableInternalName();
  }

  /**
   * Works like getTableName but returns the reference field's table display name. A path without a
   * dot gives the primary table's internal name.
   */
  public String getTableDisplayName(String field) throws CoreException {
	int position = field.lastIndexOf(".");
	if(position==-1) {
	  return getPrimaryTableName();
	}
	String prefix = field.substring(0,position);
    return mApplication.getTargetTableMD(getPrimaryTableName()).getFieldMD(prefix).getTableDisplayName();
  }

  /**
   * Returns the display name of the reference field before the last dot. A path without a dot also
   * gives the primary table's name.
   */
  public String getDisplayName(String field) throws CoreException {
	int position = field.lastIndexOf(".");
	if(position==-1) {
	  return getPrimaryTableName();
	}
	String prefix = field.substring(0,position);
    return mApplication.getTargetTableMD(getPrimaryTableName()).getFieldMD(prefix).getDisplayName();
  }
  
  /**
   * Returns the last path segment: OwnerRef.Name gives Name, and Name stays Name.
   */
  public String getFieldName(String field) throws CoreException {
	int position = field.lastIndexOf(".");
	if(position==-1) {
	  return field;
	}
	return field.substring(position+1);
  }
  
  /**
   * Changes only the wrapper list; deleteQueryField removes the matching definition field itself.
   */
  protected void removeQueryField(int index) {
    mQueryFields.removeElementAt(index);
  }
  
  /**
   * Rebuilds the wrappers from the definition's fields in order. The Vector is resized to their
   * count, so any earlier entries beyond it are dropped.
   */
  protected void loadFields() throws CoreException {
    Vector queryFieldDefs = mCQQueryDef.getCQQueryFieldDefs();
    mQueryFields.setSize(queryFieldDefs.size());
    for(int i = 0; i < queryFieldDefs.size(); i++){
      CQQueryFieldDef queryFieldDef = (CQQueryFieldDef)queryFieldDefs.elementAt(i);
      AnalyzerQueryFieldMD field = new AnalyzerQueryFieldMD(queryFieldDef, this);
      mQueryFields.setElementAt(field, i);
    }
  }
}

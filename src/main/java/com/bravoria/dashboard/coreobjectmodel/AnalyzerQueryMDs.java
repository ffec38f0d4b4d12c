/*
 * Keeps the analyzer queries of one parent in a table keyed by position as a decimal string, "0"
 * up to size()-1. getItem, deleteItem, save and the stream loader all rely on this key scheme.
 * load turns the bytes gathered by the inherited load into queries in stream order, and createItem
 * appends a new unsaved query in the personal Dashboard/Analyzer folder. The static print helpers
 * write a query's fields and filter tree to standard output.
 */
package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.util.Vector;

public class AnalyzerQueryMDs extends BaseCollMD {
  
  //
  //Constants
  //
  protected static final String OBJECT_NAME = "AnalyzerQueryMDs";
  //
  //Constructor
  //
  public AnalyzerQueryMDs(Application Application, java.lang.Object parent) throws CoreException {
    super(Application, parent);
  }
  //
  //Overridden Methods
  //
  public String getObjectName() {
    return AnalyzerQueryMDs.OBJECT_NAME;
  }
  //
  //Operations
  //
  public AnalyzerQueryMD getItem(int index) throws CoreException{
    // Keys are the positions as strings, so the range check is against size(). Any other index
    // reports INVALID_INDEX_OB with the index and this collection's name.
    if (index >= 0 && index < size())
      return (AnalyzerQueryMD)get(String.valueOf(index));
    Object objReplace[] =
    {
      String.valueOf(index), AnalyzerQueryMDs.OBJECT_NAME
    };
    throw new CoreException("CoreMessages","INVALID_INDEX_OB", objReplace);
  }

  public void deleteItem(int index) throws CoreException{
    if(index>=0 && index<size()) {
      // Removes the entry only: neither the stored query nor its definition is deleted. Later keys
      // are moved down by one, so keys stay 0..size()-1.
      remove(String.valueOf(index));
      // The size after the removal equals the old last key. With keys 0, 1, 2 and index 0, iLast
      // is 2, and keys 1 and 2 move to 0 and 1.
      int iLast = size();
      for (int i = index + 1; i <= iLast; i++) {
        put(String.valueOf(i - 1), (AnalyzerQueryMD)get(String.valueOf(i)));
        remove(String.valueOf(i));
      }
      return;
	}
    Object objReplace[] =
    {
      String.valueOf(index), AnalyzerQueryMDs.OBJECT_NAME
    };
    throw new CoreException("CoreMessages","INVALID_INDEX_OB", objReplace);
  }

  /**
   * Saves in key order. Unlike the inherited save, it does not set the save time that the
   * inherited load checks.
   */
  public void save() throws CoreException {
    for(int i = 0; i < size(); i++)
      ((BaseMD)get(String.valueOf(i))).save();
  }
  
  protected void load(ByteArrayOutputStream oInfo) throws CoreException {
    try {
      ByteArrayInputStream bMemStream =
      new ByteArrayInputStream(oInfo.toByteArray());
      ObjectInputStream ois = new ObjectInputStream(bMemStream);
      // Queries are read only when more than four bytes are available. Each query's load consumes
      // its own objects, and the loop ends once the stream is empty.
      boolean bLoop = bMemStream.available()>4;
      int blocksize;
	  int piece=0;
      while(bLoop)
      {
        AnalyzerQueryMD query = new AnalyzerQueryMD(mApplication, mParent);
        query.load(ois);
        // Keyed by the current size, so queries get keys 0, 1, 2 and so on in stream order.
        put(String.valueOf(size()), query);
        if (bMemStream.available() == 0)
          bLoop = false;
      }
    }
    catch(Exception e) {
      throw new CoreException(e.getMessage());
    }
  }
  
  /**
   * The query exists in memory only, with a definition on the given primary table and the same
   * folder that load would rebuild. It is stored by the collection's save, which also fills its
   * display ID from the parent.
   */
  public AnalyzerQueryMD createItem(String szPrimaryTableName, boolean bAdditive) throws CoreException {
    String szFolderName = mApplication.getDataAccess().getPersonalFolderName()+"/"+
		"Dashboard/Analyzer";
    AnalyzerQueryMD newQuery = new AnalyzerQueryMD(mApplication, mParent);
	newQuery.setIsAdditive(bAdditive);
	newQuery.createQuery(szPrimaryTableName);
	newQuery.setFolderName(szFolderName);
	put(String.valueOf(size()), newQuery);
    return newQuery;
  }
  
  static void printQueryField(AnalyzerQueryFieldMD field) throws CoreException {
		System.out.println("");
		System.out.println("Query field");
		System.out.println("Field path "+field.getFieldPathName());
		System.out.println("AggregateFunction "+field.getAggregateFunction());
		System.out.println("DataType "+field.getDataType());
		System.out.println("FieldType "+field.getFieldType());
		System.out.println("Function "+field.getFunction());
		System.out.println("IsGroupBy "+field.getIsGroupBy());
		System.out.println("SortType "+field.getSortType());
  }
  
  /**
   * Depth-first: a node's own field filters are printed before each child node in turn.
   */
  static void printFilterNode(AnalyzerQueryFilterNodeMD filter) throws CoreException {
		System.out.println("");
		System.out.println("Filter node");
		System.out.println("Bool op: "+filter.getBoolOp());
		int iFilterCount = filter.getFieldFilterCount();
		System.out.println("FieldFilterCount: "+iFilterCount);
		for(int i=0;i<iFilterCount;i++) {
		  printFilterField(filter.getFieldFilter(i));
		}
		iFilterCount = filter.getChildCount();
		for(int i=0;i<iFilterCount;i++) {
		  printFilterNode(filter.GetChild(i));
		}
  }
  
  static void printFilterField(AnalyzerQueryFieldFilterMD filter) throws CoreException {
		System.out.println("");
		System.out.println("Filter field");
		System.out.println("Name: "+filter.getFieldPath());
		System.out.println("Comp op: "+filter.getCompOp());
		System.out.println("String expression: "+filter.getStringExpression());
		Vector vValues = filter.getValues();
		int iValuesCount = vValues.size();
		System.out.println("Values:");
		for(int i=0;i<iValuesCount;i++) {
		  System.out.println(vValues.elementAt(i));
		}
  }
  
  /**
   * Prints the additive flag, every field in order, and then the filter tree from the root;
   * getQueryFilter creates the root wrapper if the query had none.
   */
  void printAnalyzerQuery(AnalyzerQueryMD query) throws CoreException {
		System.out.println("");
		System.out.println("Query");
		System.out.println("Additive: "+query.getIsAdditive());
		int iFieldCount = query.getFieldCount();
		System.out.println("Field count is "+iFieldCount);
		for(int i=0;i<iFieldCount;i++) {
		  printQueryField(query.getQueryField(i));
		}
		AnalyzerQueryFilterNodeMD root = query.getQueryFilter();
		printFilterNode(root);
  }
}

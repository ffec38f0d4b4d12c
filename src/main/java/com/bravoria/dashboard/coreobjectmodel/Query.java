/*
 * Assembles an SQL SELECT statement from query field and filter field metadata and keeps a label
 * for each selected column. getQueryString clears the per-call text and lists, then calls
 * buildColumnNames, which writes the select, table, group-by and order-by lists and records which
 * measure tables are involved. It then calls buildPredicates, which writes the filter conditions
 * and ends by calling constructDbidForeignPredicates to join each measure table to each dimension
 * table through foreign keys. That join step reads the measure lists and the measure and dimension
 * flags that the two earlier steps fill, so the call order matters. Finally the clauses are
 * concatenated, leaving out WHERE, GROUP BY and ORDER BY when their lists are empty.
 */
package com.bravoria.dashboard.coreobjectmodel;

import com.bravoria.dashboard.utilities.CoreException;

import java.util.Vector;

public class Query
{
    protected static final String SELECT_CLAUSE = "SELECT ";
    protected static final String FROM_CLAUSE = " FROM ";
    protected static final String WHERE_CLAUSE = " WHERE ";
    protected static final String GROUP_BY_CLAUSE = " GROUP BY ";
    protected static final String ORDER_BY_CLAUSE = " ORDER BY ";
    protected static final String DISTINCT = " DISTINCT ";
    protected static final String AND_W_SPACES = " AND ";
    /**
     * Suffix appended to a dimension table name to form the key column that measure foreign keys
     * are compared against, for example region.dbid.
     */
    private static final String DBID = ".dbid";
    private static final String FOREIGN_KEY_POSTFIX = "_fk";

    /**
     * Either empty or DISTINCT, set once in the constructor and placed right after SELECT.
     */
    protected String mszDistinct = "";
    protected String mszColumnNames = "";
    protected String mszTableNames = "";
    protected String mszPredicates = "";
    protected String mszGroupByList = "";
    protected String mszOrderByList = "";
    protected Application mApplication = null;
    protected QueryFieldMDs mQueryFieldMDs = null;
    protected FilterFieldMDs mFilterFieldMDs = null;
    protected boolean mbIsDistinct = false;

    // Will be true if any measure field is queried
    private boolean mbQueryMeasures = false;
    // Will be true if any dimension field is queried or filtered
    private boolean mbQueryDimensions = false;
    // Will keep a list of all referenced physical table names
    // related to dimensions
    private Vector mDimPhysicalTableList = new Vector(5, 1);
    // Will keep a list of all referenced physical table names
    // related to measures
    private Vector mMeasureTableList = new Vector(5, 1);
    // Will keep a list of all referenced logical measure 
    // entity names
    private Vector mMeasureLogicalTableList = new Vector(5, 1);
    /**
     * Labels of the selected columns in select-list order, one for each column actually placed;
     * each getQueryString call clears and rebuilds it.
     */
    private Vector mColumnLabels = new Vector(5, 1);
    /**
     * Working value that holds the label currently being tried for a field.
     */
    private String mszDerivedColumnLabel = null;
    
    public Query(Application appl, QueryFieldMDs queryFieldMDs, 
    				FilterFieldMDs filterFieldMDs, 
    				boolean bIsDistinct) throws CoreException 
    {
        mApplication = appl;
        mQueryFieldMDs = queryFieldMDs;
        mFilterFieldMDs = filterFieldMDs;
        mbIsDistinct = bIsDistinct;
        if (mbIsDistinct)
        {
            mszDistinct = DISTINCT;
        }
    }
    public String getQueryString() throws CoreException
    {
        // Creates the full query string
        mszColumnNames = "";
        mszTableNames = "";
        mszPredicates = "";
        mszGroupByList = "";
        mszOrderByList = "";
        // The measure and dimension flags are not cleared here, so once a call sets them they stay
        // set for later calls on the same object.
        mColumnLabels.removeAllElements();
        mMeasureTableList.removeAllElements();
        mMeasureLogicalTableList.removeAllElements();
        mDimPhysicalTableList.removeAllElements();
        // Column building has to come first because it fills the measure table lists and flags
        // that the join step inside buildPredicates reads.
        buildColumnNames();
        buildPredicates();

        // Example: one SUM measure on sales.amount plus a grouped dimension region.name gives
        // SELECT SUM(sales.amount),region.name FROM sales ,region  WHERE sales.fkcol=region.dbid
        // GROUP BY region.name, where fkcol is the physical foreign key column found in the entity
        // definition.
        String szQueryString = SELECT_CLAUSE + mszDistinct + 
                                mszColumnNames + 
                                FROM_CLAUSE + mszTableNames;
        // Add Where Clause if there are predicates
        if (mszPredicates.length() > 0)
        {
            szQueryString = szQueryString + 
                                WHERE_CLAUSE + mszPredicates;
        }

        // Add Group By Clause if there are Group By fields
        if (mszGroupByList.length() > 0)
        {
            szQueryString = szQueryString + 
                                GROUP_BY_CLAUSE + mszGroupByList;
        }
        if (mszOrderByList.length() > 0)
        {
            szQueryString = szQueryString + 
                                ORDER_BY_CLAUSE + mszOrderByList;
        }
        return szQueryString;
    }
    
    /**
     * Returns the internal vector itself, holding the labels from the most recent getQueryString
     * call; before the first call it is empty.
     */
    public Vector getColumnLabels() throws CoreException
    {
        return mColumnLabels;
    }
    
    /**
     * Walks the query fields in order. Each field adds to the select list (a measure always, a
     * dimension only when includeColumn is true), the table list, the group-by and order-by lists,
     * and the label list. A measure also records its physical and logical table for the join step.
     */
    protected void buildColumnNames() throws CoreException
    {
        int iFieldCount = 0;
        // Flag telling whether the current field added a column,
        // so that a label is only recorded when needed
        boolean bResultPlacement = true;
        if (mQueryFieldMDs != null)
        {
            for (int i = 0; i < mQueryFieldMDs.getSize(); i++)
            {
                // A comma comes before a field only when an earlier field already placed a column
                // and this field places one too. A dimension with includeColumn false adds no
                // column, so it gets no comma and does not raise iFieldCount.
                if (iFieldCount > 0 && (mQueryFieldMDs.getItem(i).getIsMeasure() || mQueryFieldMDs.getItem(i).includeColumn()))
                {
                    mszColumnNames += ",";
                }
                // Restore back result set placement flag
                bResultPlacement = true;
                QueryFieldMD fieldMD = mQueryFieldMDs.getItem(i);
                String szFieldFQName = fieldMD.getTableName() + 
                                        "." + 
                                        fieldMD.getPhysicalFieldName();
                if (fieldMD.getIsMeasure())
                {
                    // Physical and logical measure table names are added together and only once,
                    // which keeps the two lists index-aligned for the join step.
                    if (!mMeasureTableList.contains(fieldMD.getTableName()))
                    {
                        mMeasureTableList.addElement(fieldMD.getTableName());
                        mMeasureLogicalTableList.addElement(fieldMD.getInternalTableName());
                    }
                    // With an aggregate the column reads, for example, SUM(sales.amount); without
                    // one the bare qualified name is used.
                    if (fieldMD.getAggregateFunction() != null)
                    {
                        mszColumnNames = mszColumnNames + 
                            fieldMD.getAggregateFunction() + 
                            "(";
                    }
                    mszColumnNames = mszColumnNames + szFieldFQName;
                    if (fieldMD.getAggregateFunction() != null)
                    {
                        mszColumnNames = mszColumnNames + ")";
                    }
                    mbQueryMeasures = true;
                }
                else
                {
                    if (fieldMD.includeColumn())
                    {
                        mszColumnNames = mszColumnNames + szFieldFQName;
                    }
                    else
                    {
                        // Indicate that no column was added for this field
                        bResultPlacement = false;
                    }
                    // Dimension tables are listed even when no column is placed, and here the same
                    // table can be added more than once.
                    mDimPhysicalTableList.addElement(fieldMD.getTableName());
                    mbQueryDimensions = true;
                }
                // Add Table Name to Table list if not there already
                if (mszTableNames.length() == 0)
                {
                    mszTableNames = fieldMD.getTableName() + ' ';
                }
                else
                {
                    // Table names are stored each followed by a space. A name is appended with a
                    // leading comma only if that name plus a space does not already occur in the
                    // list, so a table shared by several fields appears once in FROM.
                    if (fieldMD.getTableName() != null && 
                        (mszTableNames.indexOf(fieldMD.getTableName() + ' ') < 0))
                    {
                        mszTableNames = mszTableNames + 
                            ','  + 
                            fieldMD.getTableName() + 
                            ' ';
                    }
                }
                // Accumulate items in the Group By Clause
                if (fieldMD.getGroupBy())
                {
                    // Group-by and order-by entries are the qualified names, joined by commas in
                    // field order.
                    if (mszGroupByList.length() == 0)
                    {
                        mszGroupByList = szFieldFQName;
                    }
                    else
                    {
                        mszGroupByList = mszGroupByList + ',' + szFieldFQName;
                    }
                }
                if (fieldMD.getOrderBy())
                {
                    if (mszOrderByList.length() == 0)
                    {
                        mszOrderByList = szFieldFQName;
                    }
                    else
                    {
                        mszOrderByList = mszOrderByList + ',' + szFieldFQName;
                    }
                }
                // Add to list of column labels
                if (fieldMD.getAggregateFunction() == null)
                {
                    // Labels use the aggregate without parentheses, so SUM over sales.amount is
                    // labelled SUMsales.amount.
                    mszDerivedColumnLabel = szFieldFQName;
                }
                else
                {
                    mszDerivedColumnLabel = fieldMD.getAggregateFunction() + szFieldFQName;
                }
                // Prevents labels of same name to be included in the list
                int iLabelSuffix = 0;
                // Only fields that placed a column get a label. A clashing label gets a rising
                // numeric suffix, so a second plain sales.amount becomes sales.amount1 and a third
                // becomes sales.amount2. Adding a label raises iFieldCount, which drives the comma
                // rule above.
                while (bResultPlacement)
                {
                    if (!mColumnLabels.contains(mszDerivedColumnLabel))
                    {
                        mColumnLabels.addElement(mszDerivedColumnLabel);
                        iFieldCount++;
                        break;
                    }
                    iLabelSuffix++;
                    if (fieldMD.getAggregateFunction() == null)
                    {
                        mszDerivedColumnLabel = szFieldFQName + iLabelSuffix;
                    }
                    else
                    {
                        mszDerivedColumnLabel = fieldMD.getAggregateFunction() + szFieldFQName + iLabelSuffix;
                    }
                }
            }
        }
    }
    
    
    /**
     * Runs only when measures and dimensions are both involved. For every dimension query field
     * and every dimension filter field, it pairs the field's table with each recorded measure
     * table. It finds the physical name of the field's dimension foreign key in that measure's
     * logical entity definition and adds a condition of the form
     * measureTable.fkColumn=dimensionTable.dbid.
     */
    protected void constructDbidForeignPredicates() throws CoreException
    {
        // If BOTH Measures and Dimensions present 
        // then create a predicate that propagates FKs 
        // located in the dimensions
        
        if (mbQueryMeasures && mbQueryDimensions)
        {
            int iSize = 0;
            for (int i = 0; i < mQueryFieldMDs.getSize(); i++)
            {
                QueryFieldMD queryFieldMD = mQueryFieldMDs.getItem(i);
                if (!queryFieldMD.getIsMeasure())
                {
                    iSize++;
                    String szDbidPFieldName = 
                        queryFieldMD.getTableName() + DBID;
                    for (int i1 = 0; i1 < mMeasureTableList.size(); i1++)
                    {
                        String szEntityName = 
                            (String)mMeasureLogicalTableList.elementAt(i1);
                        String szFKFieldName = 
                            queryFieldMD.getDimensionFkName();
                        // The foreign key column is looked up by the dimension field's foreign key
                        // name inside the logical entity at the same index as the physical measure
                        // table.
                        String szFKPName = 
                            (String)mMeasureTableList.elementAt(i1) + 
                            "." + 
                            mApplication.getEntityDefMD(szEntityName)
                                .getFieldDefMD(szFKFieldName).getPhysicalName();

                        // Construct the predicate
                        String szPredicate = szFKPName + "=" + szDbidPFieldName;
                        
                        // Append the generated predicate if inexistent yet
                        if (mszPredicates.indexOf(szPredicate) < 0)
                        {
                            // A condition is skipped if its exact text already appears anywhere in
                            // the predicates. Otherwise an AND separator is added only when the
                            // existing predicate text is longer than WHERE_CLAUSE, which is seven
                            // characters, so the first join condition on an empty predicate string
                            // gets no leading AND.
                            if (mszPredicates.length() > WHERE_CLAUSE.length())
                            {
                                mszPredicates = mszPredicates + AND_W_SPACES;
                            }
                            mszPredicates = mszPredicates + szPredicate;
                        }
                    }
                }
            }
            // Process dimension filter fields in the same way:
            // append all predicates not present yet
            if (mFilterFieldMDs != null && mFilterFieldMDs.getSize() > 0)
            {
                // Dimension filter fields are joined the same way, so a dimension used only in a
                // filter still gets its join conditions.
                for (int i = 0; i < mFilterFieldMDs.getSize(); i++)
                {
                    FilterFieldMD filterFieldMD = 
                        mFilterFieldMDs.getItem(i);
                    if (filterFieldMD.getIsDimension())
                    {
                        String szDbidPFieldName = filterFieldMD.getTableName() + 
                                                    DBID;
                        for (int i1 = 0; i1 < mMeasureTableList.size(); i1++)
                        {
                            String szEntityName = 
                                (String)mMeasureLogicalTableList.elementAt(i1);
                            String szFKFieldName = 
                                filterFieldMD.getDimensionFkName();
                            String szFKPName = 
                                (String)mMeasureTableList.elementAt(i1) + 
                                "." + 
                                mApplication.getEntityDefMD(szEntityName)
                                    .getFieldDefMD(szFKFieldName).getPhysicalName();
                            // Construct the predicate
                            String szPredicate = szFKPName + "=" + szDbidPFieldName;
                            // Append the generated predicate if inexistent yet
                            if (mszPredicates.indexOf(szPredicate) < 0)
                            {
                                if (mszPredicates.length() > WHERE_CLAUSE.length())
                                {
                                    mszPredicates = mszPredicates + AND_W_SPACES;
                                }
                                mszPredicates = mszPredicates + szPredicate;
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Each filter's boolean operator says how it connects to the filter before it, and a run of OR
     * filters is wrapped in parentheses that are joined to what precedes them with AND. The join
     * conditions are appended afterwards.
     */
    protected void buildPredicates() throws CoreException
    {
        if (mFilterFieldMDs != null)
        {
            FilterFieldMD filter1 = null;
            FilterFieldMD filter2 = null;
            int i = 0;
            int count = mFilterFieldMDs.getSize();
            // Trace for filters A(AND), B(OR), C(OR), D(AND): A is written plainly, B opens with
            // AND (, C follows with OR, and D first closes the group and then adds AND, giving A
            // AND (B OR C ) AND D with extra spaces.
            for (; i < count; i++)
            {
                filter2 = mFilterFieldMDs.getItem(i);
                if (i > 0)
                {
                    // Check if prior filterFieldMD was an "OR". If so, close parentheses.
                    if (filter2.getBooleanOperator().equals("AND"))
                    {
                        // An AND filter that follows an OR filter first closes the open group.
                        if (filter1.getBooleanOperator().equals("OR"))
                        {
                            // End with closing parentheses if grouping was needed
                            mszPredicates = mszPredicates + ")";
                        }
                        mszPredicates = mszPredicates + " " + filter2.getBooleanOperator() + " ";
                    }
                    else
                    {   // "OR" Operator: 
                        // Any later operator other than exactly AND takes this branch. After an
                        // AND filter it opens a new group with AND (, and after any other operator
                        // it continues with its own operator.
                        if (filter1.getBooleanOperator().equals("AND"))
                        {
                            mszPredicates = mszPredicates + " AND (";
                        }
                        else
                        {
                            mszPredicates = mszPredicates + " " + filter2.getBooleanOperator() + " ";
                        }
                    }
                }
                else
                {
                    // A first filter marked OR opens a group at the very start; it closes when an
                    // AND filter follows or at the end of the list.
                    if (filter2.getBooleanOperator().equals("OR"))
                        mszPredicates += "(";
                }
                // Each condition is the qualified column, operator and comparison value joined by
                // spaces and ending in a space. The comparison value is inserted as given, with no
                // quoting added here.
                mszPredicates += filter2.getTableName()+
                                      '.'+ filter2.getPhysicalFieldName()+
                                      ' '+ filter2.getComparisonOperator()+
                                      ' '+ filter2.getComparisonValue()+
                                      ' ';
                // Set field indicating that dimensions are involved in the query                  
                if (filter2.getIsDimension())
                {
                    // Setting the flag here lets the join step run even when a dimension appears
                    // only in the filters; the table is added to the dimension list only once.
                    mbQueryDimensions = true;
                    if (!mDimPhysicalTableList
                        .contains(filter2.getTableName()))
                    {
                        mDimPhysicalTableList
                            .addElement(filter2.getTableName());
                    }
                }
                                      
                if (mszTableNames.length() == 0)
                {
                    mszTableNames = filter2.getTableName();
                }
                else
                {
                    if (filter2.getTableName() != null && 
                        (mszTableNames.indexOf(filter2.getTableName() + ' ') < 0))
                    {
                        mszTableNames = mszTableNames + 
                            ','  + 
                            filter2.getTableName() + 
                            ' ';
                    }
                }
                // The previous filter is kept so that the next one can decide whether to close or
                // open a group.
                filter1 = filter2;
            }
            if (filter1 != null)
            {
                // A run of OR filters still open at the end of the list is closed here.
                if (filter1.getBooleanOperator().equals("OR"))
                {
                    mszPredicates += ")";
                }
            }
        }
        // Construct corresponding 
        // MeasureEntity to DimensionEntity Predicate(s)
        constructDbidForeignPredicates();
    }
}

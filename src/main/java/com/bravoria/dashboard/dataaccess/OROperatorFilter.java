/*
 * Builds one column's query filter by handing the column name, the comparison operator and a
 * string array of values to CQQueryFilterNode.BuildFilter. Values given at construction win.
 * Otherwise, when the parameter type is 2, a single runtime value is taken from an object stream
 * or from a string and wrapped in a one-element array. Failures surface as CoreException.
 */
package com.bravoria.dashboard.dataaccess;

import com.bravoria.clearquest.cqjni.CQQueryDef;
import com.bravoria.clearquest.cqjni.CQQueryFilterNode;
import com.bravoria.dashboard.utilities.CoreException;

import java.io.ObjectInputStream;

public class OROperatorFilter extends FilterInfo{
    public OROperatorFilter(String szColumnName, int iComparisionOperator, String [] tvValue)
    {
        super(szColumnName,iComparisionOperator,tvValue);
    }

    public OROperatorFilter(String szColumnName, int iComparisionOperator, int iParamType)
    {
        super(szColumnName,iComparisionOperator,iParamType);
    }
    /**
     * The stream is read only when mvtValue is null or empty, and exactly one object is read. A
     * non-String object fails the cast and comes out of the catch below as a CoreException.
     */
    public void buildFilter(CQQueryDef Query, CQQueryFilterNode Filter,ObjectInputStream in) throws CoreException
    {
        try
        {
            if ((mvtValue != null) && (mvtValue.length != 0) )
            Filter.BuildFilter(mszColumnName,miComparisionOperator,mvtValue);
            else
            {
                if (miParamType != 2)
                {
                    throw new CoreException("CoreMessages","INVALID_FILTER_TYPE");
                }
                if (in == null)
                {
                    throw new CoreException("CoreMessages","PARAMETER_EXCEPTED_DB");
                }
                String szParams = (String)in.readObject();
                String[] vtParams = new String[1];
                vtParams[0] = szParams;
                Filter.BuildFilter(mszColumnName,miComparisionOperator,vtParams);
            }
        }
        catch(Throwable e)
        {
            // The filter's own CoreExceptions pass through unchanged, so their message keys
            // survive. Anything else is wrapped with only its message.
            if (e instanceof CoreException) throw (CoreException)e;
            throw(new CoreException(e.getMessage()));
        }
    }

    /**
     * Same choice as the stream overload, but the runtime value comes straight from szParams. Here
     * even the CoreExceptions thrown above are rewrapped using only getMessage().
     */
    public void buildFilter(CQQueryDef Query, CQQueryFilterNode Filter, String szParams) throws CoreException
    {
        try
        {
            if ((mvtValue != null) && (mvtValue.length != 0) )
            Filter.BuildFilter(mszColumnName,miComparisionOperator,mvtValue);
            else
            {
                if (miParamType != 2)
                {
                    throw new CoreException("CoreMessages","INVALID_FILTER_TYPE");
                }
                String[] vtParams = new String[1];
                vtParams[0] = szParams;
                Filter.BuildFilter(mszColumnName,miComparisionOperator,vtParams);
            }

        }
        catch(Throwable e)
        {
            throw(new CoreException(e.getMessage()));
        }
    }

    /**
     * Passes mvtValue as it is, with no fallback to a runtime parameter.
     */
    public void buildFilter(CQQueryDef Query, CQQueryFilterNode Filter) throws CoreException
    {
        try
        {
        	Filter.BuildFilter(mszColumnName,miComparisionOperator,mvtValue);
        }
        catch(Throwable e)
        {
            throw(new CoreException(e.getMessage()));
        }
    }

    /**
     * Returns 2, the same value the buildFilter overloads require in miParamType before they
     * accept a runtime value.
     */
    public int getType()
    {
        return 2;
    }
}

/*
 * Gathers the metadata for one domain: provider and domain name strings, a root query, a root
 * artifact type name, and collections of type and parameter descriptions. The constructor creates
 * both collections empty and the getters hand them out by reference, so callers fill them in
 * place. The other values stay null until their setters run.
 */
package com.bravoria.dashboard.collectionagent.metadata;

import java.io.Serializable;

public class MetadataInfo implements Serializable
{
    public MetadataInfo()
    {
        mTypeInfos = new TypeInfos();
        mParameterInfos = new ParameterInfos();
    }

    /**
     * Null until setRootQuery is called.
     */
    public QueryInfo getRootQuery()
    {
        return mRootQuery;
    }

    public void setRootQuery(QueryInfo rootQuery)
    {
        mRootQuery = rootQuery;
    }

    public TypeInfos getTypeInfos()
    {
        return mTypeInfos;
    }

    public void setDomainName(String szDomainName)
    {
        mszDomainName = szDomainName;
    }

    public String getDomainName()
    {
        return mszDomainName;
    }

    public void setProvider(String szProvider)
    {
        mszProvider = szProvider;
    }

    public String getProvider()
    {
        return mszProvider;
    }

    public ParameterInfos getParameterInfos()
    {
        return mParameterInfos;
    }

    public void setRootArtifactTypeName(String szRootArtifactTypeName)
    {
        mszRootArtifactTypeName = szRootArtifactTypeName;
    }

    public String getRootArtifactTypeName()
    {
        return mszRootArtifactTypeName;
    }

    protected String mszProvider;
    protected String mszDomainName;
    protected QueryInfo mRootQuery;
    protected String mszRootArtifactTypeName;
    protected TypeInfos mTypeInfos;
    protected ParameterInfos mParameterInfos;
}

/*
 * Immutable pair of a segment name and its markup, which a tree template fills in under that name.
 */
package com.bravoria.px.framework;

public class TreeArtifact {

	/*
	 * Information related to a Tree Element.
	 */
	private String name = null;
	private String value = null;

	public TreeArtifact(String name,
						String value){

		this.name = name;
		this.value = value;
	}

	public String getSegmentName(){
		return name;
	}

	public String getSegment(){
		return value;
	}

}

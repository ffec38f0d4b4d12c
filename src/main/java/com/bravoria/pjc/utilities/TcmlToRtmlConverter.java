package com.bravoria.pjc.utilities;

/**
 * Parses TCML 1.1 and creates a RTML 1.0 document.  The
 * resource manager is a proprietary XML doc that provides
 * mapping between guide IDs and guide file locations. This
 * file can be ignored since Project Console keeps track
 * of all needed documents.  In RTML, the artifactID is
 * a unique ID that maps back to the MRUArtifact and
 * custom classes.
 *
 * Example TCML 1.1 file:
 *
 * <?xml version="1.0" encoding="UTF-8"?>
 * <!DOCTYPE tcml>
 * <tcml version="1.1">
 *    <outline text="User Guides" format="folder" icon="FileSys/PrivateFolder.gif">
 *       <context name="descriptorID" type="string" value="adapterUniqueID="UCM":objecttype="TcmlDocument":objectname="PetStore.tcml.xml"">
 *       <context name="artifactID" type="string" value="UCM:TcmlDocument:PetStore.tcml.xml">
 *       <context name="URL" type="URL" value="J:/snapshot/PetStore.tcml.xml">
 *       <context name="image" type="string" value="FileSys/HotFolder.gif">
 *       <resman path="TCMLTree.resman.xml" />
 *       <outline text="Pet Store Workbook" type="html" icon="FileSys/PrivateFolder.gif">
 *             <context name="descriptorID" type="string" value="adapterUniqueID="UCM":objecttype="TcmlDocument":objectname="PetStore.htm.html"">
 *             <context name="artifactID" type="string" value="adapterUniqueID="UCM":objecttype="TcmlDocument":objectname="PetStore.htm.html"">
 *             <context name="URL" type="URL" value="J:/snapshot/PetStore.htm">
 *             <context name="image" type="string" value="FileSys/HotFolder.gif">
 *          </outline>
 *   </outline>
 * </tcml>
 *
 */
public class TcmlToRtmlConverter extends TcmlToRtmlConverterBase {
	
    /* (non-Javadoc)
     * @see com.bravoria.pjc.utilities.TcmlToRtmlConverterBase#convertArtifactIDToImage(java.lang.String, java.lang.String, java.lang.String)
     */
    public String convertArtifactIDToImage(String artifactID, String username, String password)
    {
        //split out the adapter, objecttype, and objectname
        int loc = artifactID.indexOf(":");
        // Searching from loc+1 finds the second colon; the first search ran from the start.
        loc = artifactID.indexOf(":",(loc+1));
        // Only the text before the second colon is kept, and colons become slashes, so
        // "UCM:TcmlDocument:PetStore.tcml.xml" gives "UCM/TcmlDocument". With fewer than two
        // colons the second indexOf returns -1 and substring throws.
        String adapter_and_artifactType = artifactID.substring(0, loc).replace(':','/');
        // The icon path is built from the adapter and object type only, so all artifacts of one
        // type share an icon.
        String image = "/projectconsole/pjc/Icons/"+adapter_and_artifactType+".gif";
        return image;
    }

    /* (non-Javadoc)
     * @see com.bravoria.pjc.utilities.TcmlToRtmlConverterBase#ensureValidImage(java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */
    public String ensureValidImage(String image, String artifactID, String username, String password) {
        //TODO: make this validation more robust
        if ( image.indexOf("/pjc/Icons/") < 0 )
            image = "/projectconsole/pjc/Icons/"+image;
        // An image whose path already contains "/pjc/Icons/" is returned unchanged; any other
        // value gets the icons prefix, even if it is already an absolute path.
        return image;
    }
}

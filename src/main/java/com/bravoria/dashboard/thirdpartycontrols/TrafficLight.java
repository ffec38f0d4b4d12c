/*
 * Shows a status light as one of three icons, with a text label below it, and takes its input
 * through the Observer interface. createTrafficLight must run before anything else, because it
 * loads the icon images and creates both labels. update changes the icon when given an Integer
 * status code, sets the text when given a Double, and switches to yellow with a no-data message
 * when given null. getStatusImage and getStatusText report back the last icon code and the label
 * text.
 */
package com.bravoria.dashboard.thirdpartycontrols;

import com.bravoria.dashboard.jaf.FrameBase;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.awt.BorderLayout;
import java.awt.Image;
import java.util.Observable;
import java.util.Observer;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class TrafficLight extends JPanel implements Observer
{
    public static final String RESOURCE_BUNDLE = "com.bravoria.dashboard.analyzer.AnalyzerResources";
	/**
	 * Status codes that update and getStatusImage accept. Any other integer matches no case in
	 * either switch.
	 */
	public final static int STATUS_RED = 1;
    public final static int STATUS_YELLOW = 2;
    public final static int STATUS_GREEN = 3;
    //Forming the ImageIcon objects to set to the Image
    public final static ImageIcon mImageRed = new ImageIcon();
    /**
     * The icons are static, so all instances share them. Each createTrafficLight call loads new
     * images into these same objects, which also changes any instance already showing them.
     */
    public final static ImageIcon mImageYellow = new ImageIcon();
    public final static ImageIcon mImageGreen = new ImageIcon();    
    
    private JLabel mImageLabel;
    private JLabel mValueLabel;    
    private Image image;
    /**
     * The last Integer passed to update, stored even when it matches no status code. It is null
     * until such a call.
     */
    private Integer iStatus;

    public TrafficLight()
    {
        super(true);    
    }


    public void update(Observable o, Object value)
    {                                
        //Check if a value was returned
        if (value == null)
        {
            String sResText = ResourceLoaderHelper.getMessage(ResourceBundle.getBundle(RESOURCE_BUNDLE), "IDS_QUERY_RETURNED_NO_DATA");
            // A null value counts as "no data". The message comes from a bundle loaded directly
            // through ResourceBundle.getBundle, not from the main frame's bundle.
            setStatusYellow();
            mValueLabel.setText(sResText);        
            return;
        }
        
        //Check the type of value we're getting
        if(value instanceof Integer)
        {
            iStatus = (Integer)value;
            // A code other than 1, 2 or 3 leaves the icon as it was.
            switch(iStatus.intValue())
            {
                case STATUS_RED: setStatusRed();
                             break;
                case STATUS_YELLOW: setStatusYellow();
                                break;
                case STATUS_GREEN: setStatusGreen();
                                break;
            }
        }
        else
        {
            // A Double changes only the text and never the icon. Values of any other type are
            // ignored.
            if(value instanceof Double)
            {
                Double temp = (Double)value;
                mValueLabel.setText(temp.toString());
            }
        }
    }



    
    public void setStatusRed()
    {
        mImageLabel.setIcon(mImageRed);
    }

    public void setStatusYellow()
    {
        mImageLabel.setIcon(mImageYellow);
    }                 
    

    public void setStatusGreen()
    {
        mImageLabel.setIcon(mImageGreen);
    }
    
    public void createTrafficLight()
    {
        ResourceBundle resBundle = null;
        FrameBase frame = FrameBase.getMainFrame();

        // The main frame's bundle is reused only when its resource name matches RESOURCE_BUNDLE;
        // otherwise the bundle is loaded by name.
        if( (frame != null ) && (frame.getResourceName().equals(RESOURCE_BUNDLE) ) )
        {
            resBundle = frame.getResourceBundle();
        }
        else
        {
            resBundle = ResourceBundle.getBundle( RESOURCE_BUNDLE );
        }

        // Retrieve image for the red icon
        String imageName= ResourceLoaderHelper.getMessage(resBundle, "IDI_RED");
        mImageRed.setImage(ResourceLoaderHelper.getImageFromJar(imageName));

        // Retrieve image for the yellow icon
        imageName= ResourceLoaderHelper.getMessage(resBundle, "IDI_YELLOW");
        mImageYellow.setImage(ResourceLoaderHelper.getImageFromJar(imageName));

        // Retrieve image for the green icon
        imageName= ResourceLoaderHelper.getMessage(resBundle, "IDI_GREEN");
        mImageGreen.setImage(ResourceLoaderHelper.getImageFromJar(imageName));            	

        //Initialize the image label
        mImageLabel = new JLabel(mImageGreen);

        // lay out this panel, and add an image and a label
        setLayout(new BorderLayout());
        add("Center", mImageLabel);
                
        //Initialize the Text Label
        mValueLabel = new JLabel();
        // Starts out empty; update fills it later, either with a Double value or with the no-data
        // message.
        mValueLabel.setHorizontalAlignment( SwingConstants.CENTER);
        add("South", mValueLabel);                                           
    }

    public ImageIcon getStatusImage()
    {
        ImageIcon toReturn = null;
        
        // Returns null for an unmatched code. This switch reads iStatus, which is set only when
        // update receives an Integer.
        switch(iStatus.intValue())
        {
            case STATUS_RED :
                             toReturn = mImageRed;
                             break;
            case STATUS_YELLOW :
                             toReturn = mImageYellow;
                             break;
            case STATUS_GREEN : 
                             toReturn = mImageGreen;
                             break;
        }
                
        return toReturn;                
    }

    public String getStatusText()
    {
        // Returns whatever update last wrote here: a number, the no-data message, or an empty
        // string if update has not set any text yet.
        return mValueLabel.getText();
    }
}

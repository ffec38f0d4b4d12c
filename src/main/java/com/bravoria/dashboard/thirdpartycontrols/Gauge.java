package com.bravoria.dashboard.thirdpartycontrols;

import com.klg.jclass.swing.gauge.JCCircularGauge;
import com.klg.jclass.swing.gauge.JCCircularRange;
import com.klg.jclass.swing.gauge.JCCircularScale;
import com.klg.jclass.swing.gauge.JCCircularTick;
import com.klg.jclass.swing.gauge.JCGauge;
import com.klg.jclass.swing.gauge.JCNeedle;
import com.klg.jclass.swing.gauge.JCNeedleStyle;
import com.klg.jclass.swing.gauge.JCScale;
import com.bravoria.dashboard.jaf.ResourceLoaderHelper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.MouseListener;
import java.util.Observable;
import java.util.Observer;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * The class is a wrapper class for the third party control
 */
public class Gauge extends JPanel implements Observer {
        /**
         * mNeedle, mCircularScale and mTick stay null until createGauge runs, so addListener and
         * update must not be called before it.
         */
        protected JCCircularGauge mGauge;
        protected JCCircularScale mCircularScale;
        protected JCCircularTick mTick;
        protected JCCircularRange mRangeMin, mRangeMin2;
        protected JCCircularRange mRangeMax, mRangeMax2;        
        protected JCCircularRange mCircumference;
        protected JCNeedle mNeedle;
        /**
         * Holds the ranges now added to the scale, so the next RangeCollObject can remove them
         * before adding its own.
         */
        protected Vector mRanges = new Vector();
        protected JLabel mValueLabel = new JLabel();

        protected static final String RESOURCE_BUNDLE = "com.bravoria.dashboard.analyzer.AnalyzerResources";
        /**
         * Constructor
         * 
         */        
        public Gauge()
        {
            super(true);
            mGauge = new JCCircularGauge();
        }

        public JCGauge getJCGauge()
        {
            return mGauge;
        }

        /**
         * add listner for this component
         */        
        public void addListener(MouseListener l)
        {
            mGauge.addMouseListener(l);
            mNeedle.addMouseListener(l);
        }

        /**
         * Creates the internal data structure for the third party control 
         */
        public void createGauge()
        {
	    // The needle is then taken as the gauge's first needle and the tick as the scale's first
	    // tick, so the scale and needles must already exist when this runs.
	    mGauge.setGaugeType(JCCircularGauge.GaugeType.TOP_HALF_CIRCLE);

	    //Initialize the scale
	    mCircularScale = (JCCircularScale)mGauge.getScale();
			
            //Set the Scale direction
	    mCircularScale.setDirection(JCScale.Direction.CLOCKWISE);

	    //Change the look and feel of the needles
	    mNeedle = (JCNeedle)mGauge.getNeedles().firstElement();
	    //Change Labels and tick color
	    mTick = (JCCircularTick) mCircularScale.getTicks().firstElement();

            //Change the Needle Style
	    mNeedle.setForeground(Color.black);
	    mNeedle.setBackground(Color.black);
            mNeedle.setNeedleWidth(5);
            mNeedle.setNeedleStyle(JCNeedleStyle.POINTER);
            // With interaction set to NONE the needle only shows model values and cannot be
            // dragged.
            mNeedle.setInteractionType(JCNeedle.InteractionType.NONE);
            mGauge.getCenter().setRadius(.05);
                        
            //Disable the background completion
            mCircularScale.setPaintCompleteBackground(false);

            // lay out this panel, and add a gauge and a label
            setLayout(new BorderLayout());
            // Adding the gauge a second time on a repeated call would re-parent it, so this is
            // meant to run once.
            add("Center", mGauge);
                        
            mValueLabel = new JLabel();
            mValueLabel.setHorizontalAlignment( SwingConstants.CENTER);
            add("South", mValueLabel);                                    
        }
                
        /**
         * Registers this gauge as an observer of o; every notifyObservers call then reaches
         * update.
         */
        public void setModel(Observable o)
        {
            o.addObserver(this);  
        }
        
        /**
         * Assigns a given value to a determined object
         * 
         * @param o - Observable object
         * @param value - Object parameter 
         */                  
        public void update(Observable o, Object value)
        {
            // A null value means the query returned nothing. The needle rests at the scale minimum
            // and the label shows the localized "no data" message.
            if (value == null)
            {
                String sResText = ResourceLoaderHelper.getMessage(ResourceBundle.getBundle(RESOURCE_BUNDLE), "IDS_QUERY_RETURNED_NO_DATA");
                mValueLabel.setText(sResText);
                mNeedle.setToolTipText(sResText);
                mNeedle.setValue(mCircularScale.getMin());              
                return;
            }

            //Check the type of value we're getting
            if(value instanceof Double)
            {
                Double temp = (Double)value;
                double dValue = temp.doubleValue();
                // Keep the needle at the max for values > max
                if(dValue>mCircularScale.getMax())
                {
                    mNeedle.setValue(mCircularScale.getMax());
                }
                else
                {
                    mNeedle.setValue(dValue);
                }
                mNeedle.setToolTipText(String.valueOf(dValue));
                mValueLabel.setText(String.valueOf(dValue));
            }
            else
            {                
                // A RangeCollObject replaces every existing colored range rather than adding to
                // them. Values of any other type are ignored.
                if(value instanceof RangeCollObject)
                {
                    RangeCollObject objRanges = (RangeCollObject)value;
                    //If we already have ranges in the gauge remove them
                    //and the objects in the collection
                    if(mRanges.size()>0)
                    {
                        for (int i=0;i<mRanges.size();i++)
                        {
                            JCCircularRange range = (JCCircularRange)mRanges.elementAt(i);                            
                            mCircularScale.remove(range);
                        }
                        mRanges.removeAllElements();
                    }
                    //Lets now create the Ranges
                    createRanges(objRanges);
                }
            }            
        }

        /**
         * Each range is clipped to the scale bounds. For example, 50 to 200 on a scale of 0 to 100
         * draws from 50 to 100. The band spans radius .9 to 1.
         */
        private void createRanges(RangeCollObject inRanges)
        {
            int iRangesSize = inRanges.getSize();

            for(int i =0;i<iRangesSize;i++)
            {
                // A null item from getItem would throw here.
                Range temp = inRanges.getItem(i);
                double dLowRange = temp.getRangeBegin();
                double dHighRange = temp.getRangeEnd();
                //Clamp the range to the bounds of the scale
                if(dLowRange < mCircularScale.getMin())
                    dLowRange = mCircularScale.getMin();
                if(dHighRange > mCircularScale.getMax())
                    dHighRange = mCircularScale.getMax();

                JCCircularRange aRange = new JCCircularRange(temp.getColor(),mCircularScale,
                                                             .9,1,dLowRange,dHighRange);
                mCircularScale.add(aRange);
                mRanges.addElement(aRange);
            }
        }

        public JCCircularScale getScale()
        {
            return mCircularScale;
        }
        
        /**
         * Change the type of the gauge i.e it's appearance
         * 
         * @param obj - A particular gauge type
         */                  
        public void setGaugeType(Object obj)
        {
            if (obj instanceof JCCircularGauge.GaugeType)
            {
                JCCircularGauge.GaugeType temp = (JCCircularGauge.GaugeType) obj;
                mGauge.setGaugeType(temp);
            }
        }

        /**
         * Sets whether the gauge repaints
         */                  
        public void setRepaintEnabled(boolean p1)
        {
            mGauge.setRepaintEnabled(p1);
        }


        /**
         * Get the repaint status of the gauge
         */                          
        public boolean getRepaintEnabled()
        {
            return mGauge.getRepaintEnabled();
        }                
}

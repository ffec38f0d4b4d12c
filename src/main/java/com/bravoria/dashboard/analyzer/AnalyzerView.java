/*
 * Browser view for the analyzer whose update callback ignores both its log flag and its debug
 * object.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.jaf.BrowserView;

class AnalyzerView extends BrowserView
{
    public void onUpdate(boolean showLog, String debugObject)
    {
    }
}

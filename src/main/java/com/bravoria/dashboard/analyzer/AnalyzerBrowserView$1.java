/*
 * A SwingWorker whose construct step creates an ActualTask inner instance of the given
 * LongTaskImpl, passing it that task's worker field.
 */
package com.bravoria.dashboard.analyzer;

import com.bravoria.dashboard.utilities.SwingWorker;

class AnalyzerBrowserView$1 extends SwingWorker
{
    private final AnalyzerBrowserView.LongTaskImpl longTask;

    AnalyzerBrowserView$1(AnalyzerBrowserView.LongTaskImpl longtaskimpl)
    {
        super();
        longTask = longtaskimpl;
    }

    public Object construct()
    {
        return longTask.new ActualTask(longTask.worker);
    }
}

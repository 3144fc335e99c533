package com.prinonex.util;

import java.util.logging.Logger;

import javax.swing.SwingWorker;

/**
 * The raw SwingWorker has Object as both result and progress type; subclasses must override
 * doInBackground.
 */
public class GenericTimeConsumingTask extends SwingWorker{

    @Override
    protected Object doInBackground() throws Exception {
        // Any subclass that reaches this call fails with UnsupportedOperationException.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public String getMessage(){
        return "Processing...";
    }

    @Override
    protected void done() {
        // the code within this method is executed in the event dispatching thread
        //  after the background work has completed
        if (!isCancelled()) {
            // Progress is forced to 100 even if the work ended with an exception; only
            // cancellation skips it.
            setProgress(100);
        }
    }
    private static final Logger LOG = Logger.getLogger(
            GenericTimeConsumingTask.class.getName());
}

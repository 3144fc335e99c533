/*
 * Measures wall-clock time between startTimer and stopTimer through one shared instance and prints
 * it in milliseconds to standard output.
 */
package com.prinonex.data.util;

import java.util.logging.Logger;

public class TimerUtility {
    
    /**
     * One start time serves all callers. startTimer must run before stopTimer, and each new start
     * replaces the previous one, so nested timings are not kept.
     */
    private Long _time;
    
    private static TimerUtility singleton = null;
    private TimerUtility(){};
    
    public static synchronized TimerUtility getInstance(){
        if(null == singleton){
            singleton = new TimerUtility();
        }
        return singleton;
    }
    
    public void startTimer(){
        _time = System.currentTimeMillis();
    }
    
    public void stopTimer(String methodName){
        System.out.println(methodName + "  Method takes:  "+(System.currentTimeMillis() - _time)+" ms");
    }
    
    private static final Logger LOG = Logger.getLogger(TimerUtility.class.getName());
    
}

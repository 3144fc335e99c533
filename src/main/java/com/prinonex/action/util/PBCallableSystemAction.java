/*
 * Abstract NetBeans callable action whose performAction takes a flag saying whether the trigger
 * was a single click.
 */
package com.prinonex.action.util;

import org.openide.util.actions.CallableSystemAction;

public abstract class PBCallableSystemAction extends CallableSystemAction {
    
   
    public abstract  void performAction(boolean singleClicked);
    
}

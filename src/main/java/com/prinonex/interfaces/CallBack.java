/*
 * Single-method hook that hands a result over as an untyped Object.
 */
package com.prinonex.interfaces;

public interface CallBack{
    public void callBack(Object returnObject);
}

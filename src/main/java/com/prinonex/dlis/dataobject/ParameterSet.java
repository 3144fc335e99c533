/*
 * Declares a set class with no fields or methods.
 */
package com.prinonex.dlis.dataobject;

public class ParameterSet 
{
}

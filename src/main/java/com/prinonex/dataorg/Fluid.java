/*
 * Holds a fluid's name, type and thermal conductivity; the class exposes no accessors.
 */
package com.prinonex.dataorg;

import java.util.logging.Logger;

/**
 * Fluid
 */
public class Fluid {
  private String name;
  private String type;
  private double thermalConductivity;
  
  private static final Logger LOG = Logger.getLogger(Fluid.class.getName());
} // Fluid

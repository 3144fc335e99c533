package com.prinonex.data.util;

/**
 * Details of a custom chart track, kept by the host program's chart panels.
 */
public class CustomTrackDetails {
}

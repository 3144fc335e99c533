package com.prinonex.dataorg.search;

/**
 * One parameter of a GenericSearch.
 */
public class GenericSearchParameter {
}

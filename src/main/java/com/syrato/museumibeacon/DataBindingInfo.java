/*
 * Declares an empty public class with no fields or methods.
 */
package com.syrato.museumibeacon;

public class DataBindingInfo {
}

/*
 * Declares an empty public class with no members.
 */
package com.galmelin.ckspecial.commons.lang;

public class NumberUtils {
}

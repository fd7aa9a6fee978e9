/*
 * Gives implementers a natural ordering by order(), defaulting to 0; compareTo ranks lower values
 * first and ties compare equal.
 */
package com.galmelin.ckspecial.core.plugin;

public interface ComparableOrder extends Comparable<ComparableOrder> {

    default int order() {
        return 0;
    }

    @Override
    default int compareTo(ComparableOrder o){
        //升序排列
        return Integer.compare(this.order(),o.order());
    }
}

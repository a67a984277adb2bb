/*
 * Checks that rundeZahl rounds to the given number of decimals with halves going up, such as 2.5
 * to 3.0 and 153.986 to 153.99, with zero tolerance.
 */
package com.beltatix.myapplication;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class AuxiliaryClassTest {
    @Test
    public void rundeZahlRoundsHalfUp() {
        AuxiliaryClass auxiliary = new AuxiliaryClass();
        assertEquals(3.0, auxiliary.rundeZahl(2.5, 0), 0);
        assertEquals(2.0, auxiliary.rundeZahl(2.49, 0), 0);
        assertEquals(12.4, auxiliary.rundeZahl(12.36, 1), 0);
        assertEquals(12.3, auxiliary.rundeZahl(12.34, 1), 0);
        assertEquals(153.99, auxiliary.rundeZahl(153.986, 2), 0);
    }
}

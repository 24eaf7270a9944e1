/*
 * Checks Enums.parseListTJ: each TJ constant's own name maps back to that constant. Any other
 * string, including a different case, a leading space or the empty string, falls back to TJ.STD.
 */
package com.sg.R36A.PAMToolsSpain.model;

import static org.junit.Assert.assertSame;

import com.sg.R36A.PAMToolsSpain.model.Enums.TJ;

import org.junit.Test;

/** Joint names map to their TJ constant. */
public class EnumsTest {

    @Test
    public void everyListedNameMapsToItsConstant() {
        for (TJ tj : TJ.values()) {
            assertSame(tj.name(), tj, Enums.parseListTJ(tj.name()));
        }
    }

    @Test
    public void otherNamesFallBackToStdByExactMatch() {
        for (String name : new String[] {"", "blutop", "BRIDA", " TOPAZ", "UNKNOWN"}) {
            assertSame(name, TJ.STD, Enums.parseListTJ(name));
        }
    }
}

/*
 * Holds the TJ constants and turns a text value into one of them. Only an exact constant name maps
 * to that constant; any other string falls back to STD.
 */
package com.sg.R36A.PAMToolsSpain.model;

public class Enums
{
    public enum TJ
    {
        BLUTOP, BLUTOP_VI, TOPAZ, TOPAZ_VI, STD,
        HPVI, STD_VI, UNI_STD_VI,UNI_STD_VE, STD_VE,
        EXPRESS, EXPRESS_VI, STD_NBR, VILOK_STD_VI_NBR, BRIDAS
    }

    public static TJ parseListTJ(String tjvalue){
        // STD is the default for any text not listed below, so matching is case-sensitive and
        // exact: "blutop" yields STD. A null argument throws NullPointerException from the string
        // switch.
        TJ res = TJ.STD;
        switch (tjvalue){
            case "BLUTOP":          res = TJ.BLUTOP; break;
            case "BLUTOP_VI":       res = TJ.BLUTOP_VI; break;
            case "TOPAZ":           res = TJ.TOPAZ; break;
            case "TOPAZ_VI":        res = TJ.TOPAZ_VI; break;
            case "EXPRESS":         res = TJ.EXPRESS; break;
            case "EXPRESS_VI":      res = TJ.EXPRESS_VI; break;
            case "HPVI":            res = TJ.HPVI; break;
            case "STD":             res = TJ.STD; break;
            case "STD_NBR":         res = TJ.STD_NBR; break;
            case "STD_VE":          res = TJ.STD_VE; break;
            case "STD_VI":          res = TJ.STD_VI; break;
            case "UNI_STD_VE":      res = TJ.UNI_STD_VE; break;
            case "UNI_STD_VI":      res = TJ.UNI_STD_VI; break;
            case "VILOK_STD_VI_NBR":res = TJ.VILOK_STD_VI_NBR; break;
            case "BRIDAS":          res = TJ.BRIDAS; break;
        }
        return res;
    }

}

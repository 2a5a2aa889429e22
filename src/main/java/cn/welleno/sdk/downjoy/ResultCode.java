/*
 * Declares public int constants whose names repeat their values, in the 100s, the 200s and 300;
 * the class has no methods or state.
 */
package cn.welleno.sdk.downjoy;

public final class ResultCode {
    /**
     * These are compile-time constants, so code that uses them gets the values inlined and must be
     * rebuilt if a value changes.
     */
    public static final int CODE_100 = 100;
    public static final int CODE_101 = 101;
    public static final int CODE_103 = 103;
    public static final int CODE_104 = 104;
    public static final int CODE_201 = 201;
    public static final int CODE_210 = 210;
    public static final int CODE_211 = 211;
    public static final int CODE_220 = 220;
    public static final int CODE_221 = 221;
    public static final int CODE_222 = 222;
    public static final int CODE_223 = 223;
    public static final int CODE_230 = 230;
    public static final int CODE_231 = 231;
    public static final int CODE_232 = 232;
    public static final int CODE_233 = 233;
    public static final int CODE_234 = 234;
    public static final int CODE_235 = 235;
    public static final int CODE_236 = 236;
    public static final int CODE_237 = 237;
    public static final int CODE_238 = 238;
    public static final int CODE_239 = 239;
    public static final int CODE_240 = 240;
    public static final int CODE_300 = 300;
}

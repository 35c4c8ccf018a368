/*
 * Static helpers that build strings by concatenation, log a composed message, and map small
 * integer codes to fixed names.
 */
package androidx.activity;

import com.google.android.gms.measurement.internal.zzgk;
import com.ironsource.mediationsdk.logger.IronLog;

public final class o_2 {
    /**
     * Appends the class name to the caller's builder, which stays modified, and returns the
     * builder's whole content.
     */
    public static String a(Class cls, StringBuilder sb) {
        sb.append(cls.getName());
        return sb.toString();
    }

    public static String b(String str, int i) {
        return str + i;
    }

    public static String c(String str, Object obj) {
        return str + obj;
    }

    public static StringBuilder d(String str, int i, String str2) {
        return new StringBuilder().append(str).append(i).append(str2);
    }

    public static StringBuilder e(String str, String str2) {
        return new StringBuilder().append(str).append(str2);
    }

    public static StringBuilder f(String str, String str2, String str3, String str4, String str5) {
        return new StringBuilder().append(str).append(str2).append(str3).append(str4).append(str5);
    }

    public static void g(zzgk measurement, String str) {
        measurement.zzay().zzj().zza(str);
    }

    /**
     * Logs the builder's full content at verbose level; both strings remain appended to the
     * caller's builder afterwards.
     */
    public static void h(StringBuilder builder, String str, String str2, IronLog log) {
        builder.append(str);
        builder.append(str2);
        log.verbose(builder.toString());
    }

    /**
     * Codes 1 to 3 map to names, for example 2 gives SWITCH_TO_SOURCE_SERVICE; any other value
     * returns the text null, not a null reference.
     */
    public static String i(int i) {
        return i != 1 ? i != 2 ? i != 3 ? "null" : "DECODE_DATA" : "SWITCH_TO_SOURCE_SERVICE" : "INITIALIZE";
    }

    /**
     * Same pattern for codes 1 to 4, for example 3 gives FATAL_ERROR; any other value returns the
     * text null.
     */
    public static String j(int i) {
        return i != 1 ? i != 2 ? i != 3 ? i != 4 ? "null" : "INVALID_PAYLOAD" : "FATAL_ERROR" : "TRANSIENT_ERROR" : "OK";
    }
}

/*
 * Turns error codes into user-facing text, both from a list of SipReasonInfo entries and from
 * login responses. The list overload scans entries by scheme. An entry whose scheme contains
 * "APOLLO-BIZ" goes straight to the int overload, while plain APOLLO and sip codes are only
 * recorded and logged. The int overload maps one code to a string resource through a chain of
 * equality tests, falling back to a generic unknown-error resource. The login helper picks a
 * network message, a server message or the int overload, depending on which of its three codes are
 * zero.
 */
package com.lanvilio.module.common.utils;

import com.vc.sdk.SipReasonInfo;
import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.module.common.R;

import java.util.List;

/**
 * Holds only static members and keeps no state beyond the log tag; every message is resolved
 * through AppWrapper.getString with resource ids from this module's R class.
 */
public class ErrorUtils {
    /**
     * Log tag shared by every YLog call here, so the list scan, the code lookup and the login
     * helper can be filtered together.
     */
    private static final String TAG = "ErrorUtils";

    /**
     * Reads the list in order and stops at the first entry whose scheme contains "APOLLO-BIZ",
     * returning that code's text from the int overload. Otherwise the loop only remembers the last
     * APOLLO code and the last sip code, logs them, and returns tips. A null list throws
     * NullPointerException from the for-each. An empty list skips the loop and returns tips with
     * nothing logged.
     */
    public static String getErrorMessage(List<SipReasonInfo> sipReasonInfoList) {
        // Zero means no sip code was seen. The checks below treat only values above zero as
        // present, so a reported code of 0 or less is never logged.
        int sipError = 0;
        // Zero likewise means no APOLLO code was seen; APOLLO-BIZ entries never reach this
        // variable because they return first.
        int apolloError = 0;
        // Example: entries (sip, 480), (APOLLO, 901301), (APOLLO-BIZ, 901302) return the text for
        // 901302 at the third entry. The first two codes are never logged, because the method
        // leaves before the logging block.
        for (SipReasonInfo info : sipReasonInfoList) {
            // A business error takes precedence over everything else
            if (info.getStrScheme().contains("APOLLO-BIZ")) {
                // Returns at once, so entries after a business entry are never examined and only
                // the first business entry in list order counts.
                return getErrorMessage(info.getCode());
            }
            // This test must stay after the APOLLO-BIZ test, because a scheme like "APOLLO-BIZ"
            // also contains "APOLLO"; swapping them would record business codes here instead of
            // returning their text. The match is case-sensitive.
            if (info.getStrScheme().contains("APOLLO")) {
                // Each later APOLLO entry overwrites the previous one, so only the last such code
                // survives the loop.
                apolloError = info.getCode();
            } else if (info.getStrScheme().contains("sip")) {
                // Reached only when the scheme lacks "APOLLO". The lowercase, case-sensitive match
                // means a scheme spelled "SIP" is ignored. As with APOLLO, the last sip code wins.
                sipError = info.getCode();
            }
        }

        String tips = "";
        // Both codes are tested first so that a call carrying both kinds logs one combined line;
        // the else-if order means at most one line is logged per call. Example: sip 480 and Apollo
        // 901301 log "sip:480, Apollo:901301".
        if (sipError > 0 && apolloError > 0) {
            YLog.i(TAG, "sip:" + sipError + ", Apollo:" + apolloError);
        } else if (sipError > 0) {
            // Reached only when the sip code is above zero and the APOLLO code is not.
            YLog.i(TAG, "sip:" + sipError);
        } else if (apolloError > 0) {
            YLog.i(TAG, "Apollo:" + apolloError);
        }

        return tips;
    }

    /**
     * Maps one code to a string resource id using nested conditional tests evaluated top to
     * bottom. The first equal test picks the id, and AppWrapper.getString turns it into text. Any
     * code with no test, including 0 and negative values, gets R.string.err_unknow. To add a code,
     * insert a test before the final fallback and define the matching resource, or the R reference
     * will not compile.
     */
    public static String getErrorMessage(int errorCode) {
        // Example: 901301 fails every test above its first appearance, matches there, and resolves
        // R.string.err_901301, while 123 matches nothing and resolves R.string.err_unknow. Because
        // the whole chain is one expression, getString is called exactly once per lookup.
        String tip = AppWrapper.getString((900400 == errorCode) ? R.string.err_900400 :
                (900401 == errorCode) ? R.string.err_900401 :
                (900403 == errorCode) ? R.string.err_900403 :
                (900404 == errorCode) ? R.string.err_900404 :
                (900408 == errorCode) ? R.string.err_900408 :
                (900409 == errorCode) ? R.string.err_900409 :
                (900500 == errorCode) ? R.string.err_900500 :
                (900501 == errorCode) ? R.string.err_900501 :

                (901000 == errorCode) ? R.string.err_901000 :

                (901001 == errorCode) ? R.string.err_901001 :
                (901002 == errorCode) ? R.string.err_901002 :
                (901003 == errorCode) ? R.string.err_901003 :
                (901004 == errorCode) ? R.string.err_901004 :
                (901005 == errorCode) ? R.string.err_901005 :
                (901006 == errorCode) ? R.string.err_901006 :
                (901007 == errorCode) ? R.string.err_901007 :
                (901008 == errorCode) ? R.string.err_901008 :
                (901009 == errorCode) ? R.string.err_901009 :
                (901010 == errorCode) ? R.string.err_901010 :
                (901011 == errorCode) ? R.string.err_901011 :
                (901012 == errorCode) ? R.string.err_901012 :
                (901013 == errorCode) ? R.string.err_901013 :
                (901014 == errorCode) ? R.string.err_901014 :
                (901018 == errorCode) ? R.string.err_901018 :

                (901100 == errorCode) ? R.string.err_901100 :
                (901101 == errorCode) ? R.string.err_901101 :
                (901102 == errorCode) ? R.string.err_901102 :
                (901103 == errorCode) ? R.string.err_901103 :
                (901104 == errorCode) ? R.string.err_901104 :
                (901105 == errorCode) ? R.string.err_901105 :

                (901200 == errorCode) ? R.string.err_901200 :
                (901201 == errorCode) ? R.string.err_901201 :
                (901202 == errorCode) ? R.string.err_901202 :
                (901203 == errorCode) ? R.string.err_901203 :
                (901204 == errorCode) ? R.string.err_901204 :
                (901205 == errorCode) ? R.string.err_901205 :
                (901206 == errorCode) ? R.string.err_901206 :

                (901300 == errorCode) ? R.string.err_901300 :
                (901301 == errorCode) ? R.string.err_901301 :
                (901302 == errorCode) ? R.string.err_901302 :
                (901303 == errorCode) ? R.string.err_901303 :
                (901304 == errorCode) ? R.string.err_901304 :
                (901305 == errorCode) ? R.string.err_901305 :
                (901306 == errorCode) ? R.string.err_901306 :
                (901307 == errorCode) ? R.string.err_901307 :
                (901308 == errorCode) ? R.string.err_901308 :
                (901309 == errorCode) ? R.string.err_901309 :
                (901310 == errorCode) ? R.string.err_901310 :
                (901311 == errorCode) ? R.string.err_901311 :
                (901312 == errorCode) ? R.string.err_901312 :
                (901313 == errorCode) ? R.string.err_901313 :
                (901314 == errorCode) ? R.string.err_901314 :
                (901315 == errorCode) ? R.string.err_901315 :
                (901316 == errorCode) ? R.string.err_901316 :
                (901317 == errorCode) ? R.string.err_901317 :
                (901318 == errorCode) ? R.string.err_901318 :
                (901319 == errorCode) ? R.string.err_901319 :
                (901320 == errorCode) ? R.string.err_901320 :
                (901324 == errorCode) ? R.string.err_901324 :
                (901325 == errorCode) ? R.string.err_901325 :
                (901326 == errorCode) ? R.string.err_901326 :
                (901327 == errorCode) ? R.string.err_901327 :
                (901328 == errorCode) ? R.string.err_901328 :
                (901329 == errorCode) ? R.string.err_901329 :
                (901330 == errorCode) ? R.string.err_901330 :
                (901331 == errorCode) ? R.string.err_901331 :
                (901332 == errorCode) ? R.string.err_901332 :
                (901333 == errorCode) ? R.string.err_901333 :
                (901334 == errorCode) ? R.string.err_901334 :
                (901335 == errorCode) ? R.string.err_901335 :
                (901336 == errorCode) ? R.string.err_901336 :
                (901337 == errorCode) ? R.string.err_901337 :
                (901338 == errorCode) ? R.string.err_901338 :
                (901339 == errorCode) ? R.string.err_901339 :
                (901340 == errorCode) ? R.string.err_901340 :
                (901341 == errorCode) ? R.string.err_901341 :
                (901342 == errorCode) ? R.string.err_901342 :
                (901343 == errorCode) ? R.string.err_901343 :

                (901400 == errorCode) ? R.string.err_901400 :
                (901401 == errorCode) ? R.string.err_901401 :
                (901402 == errorCode) ? R.string.err_901402 :
                (901403 == errorCode) ? R.string.err_901403 :
                (901404 == errorCode) ? R.string.err_901404 :
                (901405 == errorCode) ? R.string.err_901405 :
                (901406 == errorCode) ? R.string.err_901406 :
                (901407 == errorCode) ? R.string.err_901407 :
                (901408 == errorCode) ? R.string.err_901408 :
                (901409 == errorCode) ? R.string.err_901409 :
                (901410 == errorCode) ? R.string.err_901410 :
                (901411 == errorCode) ? R.string.err_901411 :
                (901412 == errorCode) ? R.string.err_901412 :
                (901413 == errorCode) ? R.string.err_901413 :
                (901414 == errorCode) ? R.string.err_901414 :
                (901415 == errorCode) ? R.string.err_901415 :
                (901416 == errorCode) ? R.string.err_901416 :
                (901417 == errorCode) ? R.string.err_901417 :
                (901418 == errorCode) ? R.string.err_901418 :
                (901419 == errorCode) ? R.string.err_901419 :
                (901420 == errorCode) ? R.string.err_901420 :
                (901421 == errorCode) ? R.string.err_901421 :
                (901422 == errorCode) ? R.string.err_901422 :
                (901423 == errorCode) ? R.string.err_901423 :
                (901424 == errorCode) ? R.string.err_901424 :
                (901425 == errorCode) ? R.string.err_901425 :
                (901426 == errorCode) ? R.string.err_901426 :
                (901427 == errorCode) ? R.string.err_901427 :
                (901428 == errorCode) ? R.string.err_901428 :
                (901429 == errorCode) ? R.string.err_901429 :
                (901430 == errorCode) ? R.string.err_901430 :
                (901431 == errorCode) ? R.string.err_901431 :

                (901500 == errorCode) ? R.string.err_901500 :
                (901501 == errorCode) ? R.string.err_901501 :
                (901502 == errorCode) ? R.string.err_901502 :
                (901503 == errorCode) ? R.string.err_901503 :

                (220033 == errorCode) ? R.string.err_220033 :
                (220071 == errorCode) ? R.string.err_220071 :
                (901433 == errorCode) ? R.string.err_901433 :

                (900200 == errorCode) ? R.string.err_900200 :
                (900400 == errorCode) ? R.string.err_900400 :
                (900401 == errorCode) ? R.string.err_900401 :
                (900403 == errorCode) ? R.string.err_900403 :
                (900404 == errorCode) ? R.string.err_900404 :
                (900408 == errorCode) ? R.string.err_900408 :
                (900409 == errorCode) ? R.string.err_900409 :
                (900500 == errorCode) ? R.string.err_900500 :
                (900501 == errorCode) ? R.string.err_900501 :
                (900599 == errorCode) ? R.string.err_900599 :
                (901000 == errorCode) ? R.string.err_901000 :
                (901001 == errorCode) ? R.string.err_901001 :
                (901002 == errorCode) ? R.string.err_901002 :
                (901003 == errorCode) ? R.string.err_901003 :
                (901004 == errorCode) ? R.string.err_901004 :
                (901005 == errorCode) ? R.string.err_901005 :
                (901006 == errorCode) ? R.string.err_901006 :
                (901007 == errorCode) ? R.string.err_901007 :
                (901008 == errorCode) ? R.string.err_901008 :
                (901009 == errorCode) ? R.string.err_901009 :
                (901010 == errorCode) ? R.string.err_901010 :
                (901011 == errorCode) ? R.string.err_901011 :
                (901012 == errorCode) ? R.string.err_901012 :
                (901013 == errorCode) ? R.string.err_901013 :
                (901014 == errorCode) ? R.string.err_901014 :
                (901015 == errorCode) ? R.string.err_901015 :
                (901016 == errorCode) ? R.string.err_901016 :
                (901017 == errorCode) ? R.string.err_901017 :
                (901018 == errorCode) ? R.string.err_901018 :
                (901019 == errorCode) ? R.string.err_901019 :
                (901020 == errorCode) ? R.string.err_901020 :
                (901100 == errorCode) ? R.string.err_901100 :
                (901101 == errorCode) ? R.string.err_901101 :
                (901102 == errorCode) ? R.string.err_901102 :
                (901103 == errorCode) ? R.string.err_901103 :
                (901104 == errorCode) ? R.string.err_901104 :
                (901105 == errorCode) ? R.string.err_901105 :
                (901106 == errorCode) ? R.string.err_901106 :
                (901107 == errorCode) ? R.string.err_901107 :
                (901200 == errorCode) ? R.string.err_901200 :
                (901201 == errorCode) ? R.string.err_901201 :
                (901202 == errorCode) ? R.string.err_901202 :
                (901203 == errorCode) ? R.string.err_901203 :
                (901204 == errorCode) ? R.string.err_901204 :
                (901205 == errorCode) ? R.string.err_901205 :
                (901206 == errorCode) ? R.string.err_901206 :
                (901207 == errorCode) ? R.string.err_901207 :
                (901208 == errorCode) ? R.string.err_901208 :
                (901209 == errorCode) ? R.string.err_901209 :
                (901210 == errorCode) ? R.string.err_901210 :
                (901300 == errorCode) ? R.string.err_901300 :
                (901301 == errorCode) ? R.string.err_901301 :
                (901302 == errorCode) ? R.string.err_901302 :
                (901303 == errorCode) ? R.string.err_901303 :
                (901304 == errorCode) ? R.string.err_901304 :
                (901305 == errorCode) ? R.string.err_901305 :
                (901306 == errorCode) ? R.string.err_901306 :
                (901307 == errorCode) ? R.string.err_901307 :
                (901308 == errorCode) ? R.string.err_901308 :
                (901309 == errorCode) ? R.string.err_901309 :
                (901310 == errorCode) ? R.string.err_901310 :
                (901311 == errorCode) ? R.string.err_901311 :
                (901312 == errorCode) ? R.string.err_901312 :
                (901313 == errorCode) ? R.string.err_901313 :
                (901314 == errorCode) ? R.string.err_901314 :
                (901315 == errorCode) ? R.string.err_901315 :
                (901316 == errorCode) ? R.string.err_901316 :
                (901317 == errorCode) ? R.string.err_901317 :
                (901318 == errorCode) ? R.string.err_901318 :
                (901319 == errorCode) ? R.string.err_901319 :
                (901320 == errorCode) ? R.string.err_901320 :
                (901321 == errorCode) ? R.string.err_901321 :
                (901322 == errorCode) ? R.string.err_901322 :
                (901323 == errorCode) ? R.string.err_901323 :
                (901324 == errorCode) ? R.string.err_901324 :
                (901325 == errorCode) ? R.string.err_901325 :
                (901326 == errorCode) ? R.string.err_901326 :
                (901327 == errorCode) ? R.string.err_901327 :
                (901328 == errorCode) ? R.string.err_901328 :
                (901329 == errorCode) ? R.string.err_901329 :
                (901330 == errorCode) ? R.string.err_901330 :
                (901331 == errorCode) ? R.string.err_901331 :
                (901332 == errorCode) ? R.string.err_901332 :
                (901333 == errorCode) ? R.string.err_901333 :
                (901334 == errorCode) ? R.string.err_901334 :
                (901335 == errorCode) ? R.string.err_901335 :
                (901336 == errorCode) ? R.string.err_901336 :
                (901337 == errorCode) ? R.string.err_901337 :
                (901338 == errorCode) ? R.string.err_901338 :
                (901339 == errorCode) ? R.string.err_901339 :
                (901340 == errorCode) ? R.string.err_901340 :
                (901341 == errorCode) ? R.string.err_901341 :
                (901400 == errorCode) ? R.string.err_901400 :
                (901401 == errorCode) ? R.string.err_901401 :
                (901402 == errorCode) ? R.string.err_901402 :
                (901403 == errorCode) ? R.string.err_901403 :
                (901404 == errorCode) ? R.string.err_901404 :
                (901405 == errorCode) ? R.string.err_901405 :
                (901406 == errorCode) ? R.string.err_901406 :
                (901407 == errorCode) ? R.string.err_901407 :
                (901408 == errorCode) ? R.string.err_901408 :
                (901409 == errorCode) ? R.string.err_901409 :
                (901410 == errorCode) ? R.string.err_901410 :
                (901411 == errorCode) ? R.string.err_901411 :
                (901412 == errorCode) ? R.string.err_901412 :
                (901413 == errorCode) ? R.string.err_901413 :
                (901414 == errorCode) ? R.string.err_901414 :
                (901415 == errorCode) ? R.string.err_901415 :
                (901416 == errorCode) ? R.string.err_901416 :
                (901417 == errorCode) ? R.string.err_901417 :
                (901418 == errorCode) ? R.string.err_901418 :
                (901419 == errorCode) ? R.string.err_901419 :
                (901420 == errorCode) ? R.string.err_901420 :
                (901421 == errorCode) ? R.string.err_901421 :
                (901422 == errorCode) ? R.string.err_901422 :
                (901423 == errorCode) ? R.string.err_901423 :
                (901424 == errorCode) ? R.string.err_901424 :
                (901425 == errorCode) ? R.string.err_901425 :
                (901426 == errorCode) ? R.string.err_901426 :
                (901427 == errorCode) ? R.string.err_901427 :
                (901428 == errorCode) ? R.string.err_901428 :
                (901429 == errorCode) ? R.string.err_901429 :
                (901430 == errorCode) ? R.string.err_901430 :
                (901431 == errorCode) ? R.string.err_901431 :
                (901432 == errorCode) ? R.string.err_901432 :
                (901433 == errorCode) ? R.string.err_901433 :
                (901434 == errorCode) ? R.string.err_901434 :
                (901435 == errorCode) ? R.string.err_901435 :
                (901436 == errorCode) ? R.string.err_901436 :
                (901437 == errorCode) ? R.string.err_901437 :
                (901438 == errorCode) ? R.string.err_901438 :
                (901439 == errorCode) ? R.string.err_901439 :
                (901440 == errorCode) ? R.string.err_901440 :
                (901441 == errorCode) ? R.string.err_901441 :
                (901442 == errorCode) ? R.string.err_901442 :
                (901443 == errorCode) ? R.string.err_901443 :
                (901444 == errorCode) ? R.string.err_901444 :
                (901445 == errorCode) ? R.string.err_901445 :
                (901446 == errorCode) ? R.string.err_901446 :
                (901447 == errorCode) ? R.string.err_901447 :
                (901448 == errorCode) ? R.string.err_901448 :
                (901449 == errorCode) ? R.string.err_901449 :
                (901450 == errorCode) ? R.string.err_901450 :
                (901451 == errorCode) ? R.string.err_901451 :
                (901452 == errorCode) ? R.string.err_901452 :
                (901453 == errorCode) ? R.string.err_901453 :
                (901454 == errorCode) ? R.string.err_901454 :
                (901455 == errorCode) ? R.string.err_901455 :
                (901500 == errorCode) ? R.string.err_901500 :
                (901501 == errorCode) ? R.string.err_901501 :
                (901502 == errorCode) ? R.string.err_901502 :
                (901503 == errorCode) ? R.string.err_901503 :
                (901504 == errorCode) ? R.string.err_901504 :
                (901505 == errorCode) ? R.string.err_901505 :

                (901108 == errorCode) ? R.string.err_901108 :
                (901109 == errorCode) ? R.string.err_901109 :
                        (420001 == errorCode) ? R.string.err_420001 :
                                (902101 == errorCode) ? R.string.err_902101 :
                                        R.string.err_unknow);


        // Every lookup is logged with both the code and the resolved text, including fallbacks, so
        // unrecognised codes show up in logs next to the unknown-error text.
        YLog.i(TAG, "getErrorMessage: code=" + errorCode + " tips=" + tip);
        return tip;
    }

    /**
     * Chooses a login failure message from three codes in priority order. A non-zero business code
     * always wins and goes through the int overload. With no business code, all-zero error and
     * HTTP codes are treated as a network failure, and any other non-zero value gives the generic
     * server message.
     */
    public static String getLoginErrorMessage(int bizErrorCode, int errorCode, int httpCode) {
        // Logged before any branch, so every call records all three inputs even when the business
        // code decides alone.
        YLog.i(TAG, "getErrorMessage: bizCode=" + bizErrorCode + " errorCode=" + errorCode + " httpCode=" + httpCode);
        // Only exactly 0 counts as "no business code". A negative business code is passed to the
        // int overload, which has no test for it and returns the unknown-error text.
        if (bizErrorCode == 0) {
            // Example: (0, 0, 0) returns err_network; (0, 0, 500) and (0, 7, 0) return
            // login_err_server; (901301, 0, 500) returns the text for 901301.
            if (errorCode == 0 && httpCode == 0) {
                return AppWrapper.getString(R.string.err_network);
            }
            return AppWrapper.getString(R.string.login_err_server);
        }
        // The error and HTTP codes play no part once the business code is non-zero.
        return getErrorMessage(bizErrorCode);
    }
}
